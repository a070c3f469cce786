/*
 * Holds a purchase token created through its Builder: newBuilder returns an empty builder,
 * setPurchaseToken on it stores the string and returns the same builder for chaining, and build
 * copies the token into a new instance via the static setter.
 */
package billing;

public final class PurchaseTokenParams {
    public String purchaseToken;

    public static PurchaseTokenParams.Builder newBuilder() {
        return new Builder(null);
    }

    public static void setPurchaseToken(PurchaseTokenParams params, String purchaseToken) {
        params.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public PurchaseTokenParams(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
    }

    public static final class Builder {
        public String purchaseToken;


        public PurchaseTokenParams.Builder setPurchaseToken(String purchaseTokenString) {
            this.purchaseToken = purchaseTokenString;
            return this;
        }

        public PurchaseTokenParams build() {
            String token = this.purchaseToken;
            // Only a missing token is rejected; calling build without setPurchaseToken, or after
            // setting null, throws here.
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                PurchaseTokenParams params = new PurchaseTokenParams(null);


                PurchaseTokenParams.setPurchaseToken(params, token);
                return params;
            }
        }

        public Builder(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        }
    }
}
