// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the builder of the result details L3_2.
package com.google.android.gms.internal.play_billing;

public final class H3_2 {
    private int responseCode;
    private String debugMessage;
    private int reason;
    private String description;

    /** Sets the response code. */
    public void t(int responseCode) {
        this.responseCode = responseCode;
    }

    /** Sets the debug message. */
    public void r(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    /** Sets the reason. */
    public void u(int reason) {
        this.reason = reason;
    }

    /** Sets the description. */
    public void p(String description) {
        this.description = description;
    }

    /** build() */
    public L3_2 l() {
        return new L3_2(responseCode, debugMessage, reason, description);
    }
}
