// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// a string helper.
package com.google.android.gms.internal.play_billing;

public final class o_2 {
    private o_2() {
    }

    /** null becomes "". */
    public static String b(String text) {
        return text == null ? "" : text;
    }
}
