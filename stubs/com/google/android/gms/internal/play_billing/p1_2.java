// Stand-in for an internal, obfuscated Play Billing class (com.google.android.gms.internal.play_billing,
// renamed by R8; no public name exists), written from the callers in billing/:
// the library's own logger.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class p1_2 {
    /** Read by callers only to load this class. */
    public static int a;

    private p1_2() {
    }

    /** Logs a warning with its throwable. */
    public static void k(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
