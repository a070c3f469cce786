/*
 * Offers a single shared slot for the activity in front, set by whoever calls setCurrentActivity.
 */
package tracker

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Remembers the activity that resumed last. The reference is weak, so a finished activity is not
 * kept alive by it.
 */
object ActivityTracker {

    private var current: WeakReference<Activity>? = null

    fun setCurrentActivity(activity: Activity) {
        current = WeakReference(activity)
    }

    /**
     * Null before any set, or once the activity has been collected.
     */
    fun currentActivity(): Activity? = current?.get()
}
