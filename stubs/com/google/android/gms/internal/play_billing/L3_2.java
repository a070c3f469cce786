// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the "result details" message: response code, debug message, reason and description. Immutable.
package com.google.android.gms.internal.play_billing;

public final class L3_2 {
    public final int responseCode;
    public final String debugMessage;
    public final int reason;
    public final String description;

    public L3_2(int responseCode, String debugMessage, int reason, String description) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.reason = reason;
        this.description = description;
    }

    /** A new builder. */
    public static H3_2 F() {
        return new H3_2();
    }

    @Override
    public String toString() {
        return "L3_2{responseCode=" + responseCode + ", debugMessage=" + debugMessage + ", reason=" + reason
                + ", description=" + description + "}";
    }
}
