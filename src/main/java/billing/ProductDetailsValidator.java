/*
 * Consumer that throws IllegalArgumentException for a null element; a non-null element of another
 * type fails the cast instead.
 */
package billing;

import com.android.billingclient.api.BillingFlowParams;
import java.util.function.Consumer;

public final class ProductDetailsValidator implements Consumer {
    @Override
    public final void accept(Object object) {
        if ((BillingFlowParams.ProductDetailsParams) object == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
