// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the builder of the failure payload C3_2.
package com.google.android.gms.internal.play_billing;

public final class A3_2 {
    private L3_2 details;
    private int type;

    /** Sets the details from their builder. */
    public void p(H3_2 details) {
        this.details = details.l();
    }

    /** Sets the type. */
    public void r(int type) {
        this.type = type;
    }

    /** build() */
    public C3_2 l() {
        return new C3_2(details, type);
    }
}
