// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the builder of the client info X3_2.
package com.google.android.gms.internal.play_billing;

public final class V3_2 {
    private int code;

    public V3_2(int code) {
        this.code = code;
    }

    /** Sets the code. */
    public void p(int code) {
        this.code = code;
    }

    /** build() */
    public X3_2 l() {
        return new X3_2(code);
    }
}
