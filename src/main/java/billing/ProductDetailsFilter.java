/*
 * Predicate that casts each element to ProductDetailsParams and then rejects it, returning false
 * for every input.
 */
package billing;

import com.android.billingclient.api.BillingFlowParams;
import java.util.function.Predicate;

public final class ProductDetailsFilter implements Predicate {
    @Override
    public final boolean test(Object object) {
        BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) object;
        return false;
    }
}
