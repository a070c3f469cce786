/*
 * Declares the logging calls that BillingEventLogger implements, and does one-time setup when the
 * interface is initialized: the registered field runs register(), which passes three action
 * strings, each followed by a Q3_2 constant, to b0_2.c.
 */
package billing;

import com.google.android.gms.internal.play_billing.C3_2;
import com.google.android.gms.internal.play_billing.G3_2;
import com.google.android.gms.internal.play_billing.O3_2;
import com.google.android.gms.internal.play_billing.Q3_2;
import com.google.android.gms.internal.play_billing.b0_2;
import com.google.android.gms.internal.play_billing.n4_2;
import com.google.android.gms.internal.play_billing.r4_2;

public interface EventLogger {
    /**
     * Computed by a method, so not a compile-time constant: reading it, as LogPayloads' static
     * block does, initializes the interface and thus runs register().
     */
    int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }

    boolean registered = register();

    static boolean register() {
        b0_2.c("com.android.vending.billing.PURCHASES_UPDATED", Q3_2.PURCHASES_UPDATED_ACTION, "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", Q3_2.LOCAL_PURCHASES_UPDATED_ACTION, "com.android.vending.billing.ALTERNATIVE_BILLING", Q3_2.ALTERNATIVE_BILLING_ACTION);

        return true;
    }

    void logEvent(n4_2 event);

    void logEventWithCode(C3_2 payload, int code);

    void logResult(G3_2 payload);

    void logPurchase(O3_2 payload);

    void logStatus(r4_2 status);

    void logDetails(C3_2 payload);

    void logResultWithCode(G3_2 payload, int code);


}
