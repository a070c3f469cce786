// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the purchase payload message. The callers set no field on it; it is only passed on and written.
package com.google.android.gms.internal.play_billing;

public final class O3_2 {
    @Override
    public String toString() {
        return "O3_2{}";
    }
}
