/*
 * Builds and posts notifications for push messages, and tells callers whether the app is in the
 * foreground. Each post registers its channel, wraps the given intent so that a tap opens it, and
 * shows the message as expanded text.
 */
package util

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.meldatro.apps.simplehouseholdaccountbook.data.NotificationData

/**
 * Posts push messages as system notifications on the channel the message names.
 */
class NotificationHelper(private val context: Context) {

    fun createNotification(title: String, message: String, timestamp: String, intent: Intent, priority: Int, data: NotificationData?) {
        // A message without data, or with a null channelId, goes to the general channel.
        val channelId = data?.channelId ?: "GENERAL_NOTIFICATION"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel's name is its id. Registering an id that already exists keeps that channel
        // as it is.
        manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))

        // FLAG_IMMUTABLE keeps the receiving app from filling in the intent; FLAG_UPDATE_CURRENT
        // gives a matching pending intent this intent's extras.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(priority)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // Only a positive number sets the shown time: "abc" or "0" keeps the time of posting.
        timestamp.toLongOrNull()?.takeIf { it > 0 }?.let { builder.setWhen(it) }
        // The id is the current time cut to an Int, so a later post gets a new id rather than
        // replacing an earlier one.
        manager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * The picture is not fetched; the message is posted as a plain notification.
     */
    fun createImageNotification(title: String, message: String, timestamp: String, intent: Intent, priority: Int, data: NotificationData?, imageUrl: String) {
        createNotification(title, message, timestamp, intent, priority, data)
    }

    companion object {
        /**
         * True unless this app's process is in the foreground.
         */
        @JvmStatic
        fun isAppInBackground(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses can be null; orEmpty turns that into an empty list, which reads
            // as background.
            return activityManager.runningAppProcesses.orEmpty().none {
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == context.packageName
            }
        }
    }
}
