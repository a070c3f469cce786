package com.meldatro.apps.simplehouseholdaccountbook.services.fcm

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.meldatro.apps.simplehouseholdaccountbook.data.NotificationData
import com.meldatro.apps.simplehouseholdaccountbook.ui.splash.SplashActivity
import common.utils.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FireBaseMessagingServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)

    private fun service() = Robolectric.buildService(FireBaseMessagingService::class.java).create().get()

    private fun message() = RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("title", "Hello")
        .addData("message", "World")
        .addData("priority", "1")
        .build()

    private fun moveToBackground() {
        val process = ActivityManager.RunningAppProcessInfo().apply {
            processName = context.packageName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    @Test
    fun foregroundMessageIsBroadcastLocally() {
        var received: NotificationData? = null
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received = intent.getParcelableExtra("notification")
            }
        }, IntentFilter("com.meldatro.apps.simplehouseholdaccountbook.NOTIFICATION_RECEIVER"))

        service().onMessageReceived(message())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Hello", received?.title)
        assertEquals("World", received?.message)
        assertEquals(0, received?.priority)
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun backgroundMessagePostsANotificationThatOpensSplash() {
        moveToBackground()

        service().onMessageReceived(message())

        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("GENERAL_NOTIFICATION", notification.channelId)
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("World", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun disabledNotificationsPostNothing() {
        moveToBackground()
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .edit().putInt("NOTIFICATION_IS_ENABLE", 0).commit()

        service().onMessageReceived(message())

        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    /**
     * Robolectric starts no content provider by itself, so the test starts Firebase's init provider
     * from the manifest entry; it reads the placeholder project values in res/values/firebase.xml.
     */
    @Test
    fun newTokenIsStored() {
        Robolectric.buildContentProvider(FirebaseInitProvider::class.java).create()

        service().onNewToken("t1")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("t1", SharedPrefs.getString(context, "PUSH_TOKEN"))
    }
}
