/*
 * Sends all debug output to logcat under the tag "Logger"; debug, log and d are interchangeable,
 * and the e overloads log errors, one with a caller's tag and one with a stack trace.
 */
package log

import android.util.Log

/**
 * The app's one debug logger; every message goes to logcat under one tag.
 */
class Logger {

    companion object {
        private const val TAG = "Logger"

        fun debug(message: String) {
            Log.d(TAG, message)
        }

        fun log(message: String) {
            Log.d(TAG, message)
        }

        fun d(message: String) {
            Log.d(TAG, message)
        }

        fun e(message: String?) {
            // toString turns a null message into the text "null".
            Log.e(TAG, message.toString())
        }

        fun e(tag: String, message: String) {
            Log.e(tag, message)
        }

        fun e(throwable: Throwable, message: String) {
            Log.e(TAG, message, throwable)
        }
    }
}
