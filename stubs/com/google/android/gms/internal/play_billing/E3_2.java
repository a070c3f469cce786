// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the builder of the response payload G3_2.
package com.google.android.gms.internal.play_billing;

public final class E3_2 {
    private int responseCode;

    /** Sets the response code. */
    public void r(int responseCode) {
        this.responseCode = responseCode;
    }

    /** build() */
    public G3_2 l() {
        return new G3_2(responseCode);
    }
}
