// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the builder of the log record h4_2.
package com.google.android.gms.internal.play_billing;

public final class f4_2 {
    private X3_2 clientInfo;
    private n4_2 event;
    private G3_2 result;
    private O3_2 purchase;
    private r4_2 status;
    private C3_2 failure;

    /** Client info. */
    public void u(X3_2 clientInfo) {
        this.clientInfo = clientInfo;
    }

    /** Event payload. */
    public void v(n4_2 event) {
        this.event = event;
    }

    /** Result (response) payload. */
    public void r(G3_2 result) {
        this.result = result;
    }

    /** Purchase payload. */
    public void t(O3_2 purchase) {
        this.purchase = purchase;
    }

    /** Status payload. */
    public void w(r4_2 status) {
        this.status = status;
    }

    /** Failure payload. */
    public void p(C3_2 failure) {
        this.failure = failure;
    }

    /** build() */
    public h4_2 l() {
        return new h4_2(clientInfo, event, result, purchase, status, failure);
    }
}
