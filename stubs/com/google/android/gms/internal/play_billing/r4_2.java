// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the status payload message. The callers set no field on it; it is only passed on and written.
package com.google.android.gms.internal.play_billing;

public final class r4_2 {
    @Override
    public String toString() {
        return "r4_2{}";
    }
}
