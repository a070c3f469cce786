// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the "API failure" payload: the result details and a type. Immutable.
package com.google.android.gms.internal.play_billing;

public final class C3_2 {
    public final L3_2 details;
    public final int type;

    public C3_2(L3_2 details, int type) {
        this.details = details;
        this.type = type;
    }

    /** A new builder. */
    public static A3_2 E() {
        return new A3_2();
    }

    @Override
    public String toString() {
        return "C3_2{details=" + details + ", type=" + type + "}";
    }
}
