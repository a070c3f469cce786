/*
 * Writes each record at info level. String.valueOf turns a null record into the text null, so such
 * a record is logged rather than rejected.
 */
package billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.h4_2;

/**
 * Stands in for the billing library's log transport: each record is written to the log under
 * the tag "BillingLogWriter", where it can be read back.
 */
public final class BillingLogWriter {
    public static final String TAG = "BillingLogWriter";

    public BillingLogWriter(Context context) {
    }

    public void write(h4_2 record) {
        Log.i(TAG, String.valueOf(record));
    }
}
