// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the client info attached to every log record; it holds a code. Immutable.
package com.google.android.gms.internal.play_billing;

public final class X3_2 {
    public final int code;

    public X3_2(int code) {
        this.code = code;
    }

    /** toBuilder() */
    public V3_2 n() {
        return new V3_2(code);
    }

    @Override
    public String toString() {
        return "X3_2{code=" + code + "}";
    }
}
