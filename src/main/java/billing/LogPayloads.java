/*
 * Builds the payloads passed to EventLogger methods: C3_2 values wrapping an L3_2 detail with a
 * BillingResult's response code and debug message plus a reason or status and a type, G3_2 values
 * carrying a response code, and a short exception text. Builder failures are logged through p1_2.k
 * and return null, which logDetails and logResult then treat as nothing to log.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.A3_2;
import com.google.android.gms.internal.play_billing.C3_2;
import com.google.android.gms.internal.play_billing.E3_2;
import com.google.android.gms.internal.play_billing.G3_2;
import com.google.android.gms.internal.play_billing.H3_2;
import com.google.android.gms.internal.play_billing.L3_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.p1_2;

public abstract class LogPayloads {

    static {
        // Reading EventLogger.DEFAULT_VALUE below makes loading this class also initialize
        // EventLogger and run its registration.
        DEFAULT_VALUE = 0;
        // forces EventLogger to be initialized
        int eventDefault = EventLogger.DEFAULT_VALUE;
    }

    public static String describeException(Exception exception) {
        if (exception == null)
            return null;

        // Example: an IllegalStateException gives the 22-character prefix
        // "IllegalStateException:", leaving 18 characters of the o_2.b result before the
        // 40-character cut below.
        String desc =  exception.getClass().getSimpleName() + ':' + o_2.b(exception.getMessage());
        int ignored = p1_2.a;

        return desc.length() > 40 ? desc.substring(0, 40) : desc;
    }

    public static C3_2 createPayload(int reason, int type, BillingResult result) {
        // A null result throws inside the try and comes back as a logged null rather than an
        // exception.
        try {
            A3_2 payload = C3_2.E();
            H3_2 details = L3_2.F();
            details.t(result.getResponseCode());
            details.r(result.getDebugMessage());
            details.u(reason);
            payload.p(details);
            payload.r(type);
            return (C3_2) payload.l();
        } catch (Exception e) {
            p1_2.k("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static C3_2 createPayloadWithExtra(int middlewareStatus, int type, BillingResult result, String description) {
        try {
            H3_2 details = L3_2.F();
            details.t(result.getResponseCode());
            details.r(result.getDebugMessage());
            details.u(middlewareStatus);
            if (description != null) {
                details.p(description);
            }

            A3_2 payload = C3_2.E();
            payload.p(details);
            payload.r(type);
            return (C3_2) payload.l();
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }


    public static G3_2 createResponsePayload(int billingResponseCode) {
        try {
            E3_2 payload = G3_2.D();
            payload.r(billingResponseCode);
            return (G3_2) payload.l();
        } catch (Exception e) {
            p1_2.k("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static final int DEFAULT_VALUE;

}
