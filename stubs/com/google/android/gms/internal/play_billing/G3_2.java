// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the "API success / response" payload: a response code. Immutable.
package com.google.android.gms.internal.play_billing;

public final class G3_2 {
    public final int responseCode;

    public G3_2(int responseCode) {
        this.responseCode = responseCode;
    }

    /** A new builder. */
    public static E3_2 D() {
        return new E3_2();
    }

    @Override
    public String toString() {
        return "G3_2{responseCode=" + responseCode + "}";
    }
}
