// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the log record that BillingEventLogger builds and BillingLogWriter writes. Immutable.
package com.google.android.gms.internal.play_billing;

public final class h4_2 {
    public final X3_2 clientInfo;
    public final n4_2 event;
    public final G3_2 result;
    public final O3_2 purchase;
    public final r4_2 status;
    public final C3_2 failure;

    public h4_2(X3_2 clientInfo, n4_2 event, G3_2 result, O3_2 purchase, r4_2 status, C3_2 failure) {
        this.clientInfo = clientInfo;
        this.event = event;
        this.result = result;
        this.purchase = purchase;
        this.status = status;
        this.failure = failure;
    }

    /** A new record builder. */
    public static f4_2 H() {
        return new f4_2();
    }

    /** The record as one line: its client info and the payload that is set. */
    @Override
    public String toString() {
        return "h4_2{clientInfo=" + clientInfo
                + (event != null ? ", event=" + event : "")
                + (result != null ? ", result=" + result : "")
                + (purchase != null ? ", purchase=" + purchase : "")
                + (status != null ? ", status=" + status : "")
                + (failure != null ? ", failure=" + failure : "")
                + "}";
    }
}
