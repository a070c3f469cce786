/*
 * Ties each screen to ActivityTracker and to locally broadcast notifications. The receiver is
 * registered in onResume and removed in onPause, so a broadcast sent while the activity is not
 * resumed shows nothing here.
 */
package base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.simplehouseholdaccountbook.data.NotificationData
import constants.Constants
import tracker.ActivityTracker

/**
 * Base of the app's activities. Each one marks itself as the current activity when it resumes,
 * and while resumed shows the push messages that FireBaseMessagingService broadcasts locally
 * when the app is in the foreground.
 */
open class BaseActivity : AppCompatActivity() {

    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without the notification extra is ignored.
            val data = intent.getParcelableExtra<NotificationData>("notification") ?: return
            MaterialDialog(this@BaseActivity).show {
                title(text = data.title)
                message(text = data.message)
                positiveButton(android.R.string.ok)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the tracker follows whichever screen came to the front last.
        ActivityTracker.setCurrentActivity(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
            IntentFilter(Constants.NOTIFICATION_RECEIVER))
    }

    override fun onPause() {
        // Mirrors the registration in onResume; each resume registers the same receiver object
        // again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
        super.onPause()
    }
}
