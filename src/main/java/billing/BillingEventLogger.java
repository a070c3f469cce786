/*
 * Records billing log entries: each method wraps its payload in an h4_2 record, attaches the
 * current eventBuilder via u, and passes the built record to a BillingLogWriter created from the
 * context. eventBuilder is shared, mutable state: the two WithCode methods replace it with a copy
 * carrying the given code and then delegate, so that code stays on every record written
 * afterwards. Every method catches any Throwable and reports it through p1_2.k under the tag
 * "BillingLogger", so a logging failure never reaches the caller.
 */
package billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.C3_2;
import com.google.android.gms.internal.play_billing.G3_2;
import com.google.android.gms.internal.play_billing.O3_2;
import com.google.android.gms.internal.play_billing.V3_2;
import com.google.android.gms.internal.play_billing.X3_2;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.h4_2;
import com.google.android.gms.internal.play_billing.n4_2;
import com.google.android.gms.internal.play_billing.p1_2;
import com.google.android.gms.internal.play_billing.r4_2;

public final class BillingEventLogger implements EventLogger {
    public final BillingLogWriter logger;
    /**
     * Reassigned by logEventWithCode and logResultWithCode; each record picks up whatever value it
     * holds at the moment the record is built.
     */
    public X3_2 eventBuilder;

    public BillingEventLogger(Context context, X3_2 eventBuilder) {
        this.logger = new BillingLogWriter(context);
        this.eventBuilder = eventBuilder;
    }

    @Override
    public final void logEvent(n4_2 event) {
        try {
            BillingLogWriter writer = this.logger;
            f4_2 record = h4_2.H();
            record.u(this.eventBuilder);
            record.v(event);
            writer.write((h4_2) record.l());
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to log.", e);
        }

    }

    @Override
    public final void logEventWithCode(C3_2 payload, int code) {
        try {
            V3_2 builder = (V3_2) eventBuilder.n();
            builder.p(code);
            // The stored builder is replaced before logDetails runs, so the code persists even if
            // logDetails then skips a null payload; if n, p or l throws, eventBuilder keeps its
            // old value.
            eventBuilder = (X3_2) builder.l();
            logDetails(payload);
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to log.", e);
        }

    }

    @Override
    public final void logResult(G3_2 payload) {
        // A null payload writes nothing; logEvent and logPurchase make no such check.
        if (payload == null) return;

        try {
            f4_2 record = h4_2.H();
            record.u(eventBuilder);
            record.r(payload);
            logger.write((h4_2) record.l());
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to log.", e);
        }

    }

    @Override
    public final void logPurchase(O3_2 payload) {
        try {
            f4_2 record = h4_2.H();
            record.u(this.eventBuilder);
            record.t(payload);
            h4_2 built = (h4_2) record.l();
            logger.write(built);
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to log.", e);
        }

    }

    @Override
    public final void logStatus(r4_2 status) {
        if (status == null) return;

        try {
            f4_2 record = h4_2.H();
            record.u(this.eventBuilder);
            record.w(status);
            logger.write((h4_2) record.l());
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to log.", e);
        }

    }

    @Override
    public final void logDetails(C3_2 payload) {
        if (payload == null) return;

        try {
            f4_2 record = h4_2.H();
            record.u(eventBuilder);
            record.p(payload);
            logger.write((h4_2) record.l());
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to log.", e);
        }

    }

    @Override
    public final void logResultWithCode(G3_2 payload, int code) {
        try {
            V3_2 builder = (V3_2) eventBuilder.n();
            builder.p(code);
            // As in logEventWithCode, the code is stored before delegating and stays even when
            // logResult returns early on null.
            eventBuilder = (X3_2) builder.l();
            logResult(payload);
        } catch (Throwable e) {
            p1_2.k("BillingLogger", "Unable to log.", e);
        }

    }
}
