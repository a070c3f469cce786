/*
 * Keeps one start time per name from the elapsed-since-boot clock. A repeated start overwrites it,
 * and logEnd removes it and logs the gap, so an end with no matching start logs nothing.
 */
package analytics

import android.content.Context
import android.os.SystemClock
import log.Logger

/**
 * Logs when a named action starts and how long it took when it ends.
 */
object Analytics {

    private val startTimes = HashMap<String, Long>()

    fun logStart(context: Context?, name: String, type: Int) {
        startTimes[name] = SystemClock.elapsedRealtime()
        Logger.log("analytics start : $name ($type)")
    }

    fun logEnd(name: String) {
        val start = startTimes.remove(name) ?: return
        Logger.log("analytics end : $name ${SystemClock.elapsedRealtime() - start} ms")
    }
}
