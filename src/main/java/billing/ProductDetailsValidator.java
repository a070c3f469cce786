package billing;

import java.util.function.Consumer;

public final class ProductDetailsValidator implements Consumer {
    @Override
    public final void accept(Object object) {
        // The cast runs first, so a non-null argument of another type throws ClassCastException,
        // not this.
        if ((BillingParams.ProductDetailsParams) object == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
