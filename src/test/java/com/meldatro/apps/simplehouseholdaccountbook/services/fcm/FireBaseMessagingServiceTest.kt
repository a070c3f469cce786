/*
 * Calls FireBaseMessagingService.onMessageReceived and onNewToken directly and checks where each
 * message ends up. While MainActivity is running, a message becomes a dialog and no notification.
 * Once the process is reported as cached, the service posts a notification instead, unless
 * NOTIFICATION_IS_ENABLE is 0. A missing title falls back to push_default_title, and a message
 * with no data shows nothing. onNewToken needs Firebase to be initialised, and stores the token
 * under PUSH_TOKEN.
 */
package com.meldatro.apps.simplehouseholdaccountbook.services.fcm

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.R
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FireBaseMessagingServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's notification manager keeps every posted notification, so the tests can read
     * them back through its shadow.
     */
    private val notificationManager = context.getSystemService(NotificationManager::class.java)

    /**
     * Builds and creates a new service instance on each call.
     */
    private fun service() = Robolectric.buildService(FireBaseMessagingService::class.java).create().get()

    /**
     * A data-only message: the title, message and priority travel as data entries and not as a
     * notification payload.
     */
    private fun message() = RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("title", "Hello")
        .addData("message", "World")
        .addData("priority", "1")
        .build()

    /**
     * Listing this package's only process as IMPORTANCE_CACHED through the ActivityManager shadow
     * is how these tests put the app in the background.
     */
    private fun moveToBackground() {
        val process = ActivityManager.RunningAppProcessInfo().apply {
            processName = context.packageName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    /**
     * Reads the most recently shown dialog, so each check sees the dialog that the last message
     * opened.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!.text.toString()

    /** In the foreground the message is broadcast locally, and the resumed activity shows it in a dialog. */
    @Test
    fun foregroundMessagesShowInTheAppsDialog() {
        // Gives the service a running activity to show its dialog; without one there would be
        // nothing to show it.
        AppRunner.start()
        val service = service()

        service.onMessageReceived(message())
        // The dialog appears only after the main looper runs what the service posted, so the
        // looper is idled before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hello", dialogText(com.afollestad.materialdialogs.R.id.md_text_title))
        assertEquals("World", dialogText(com.afollestad.materialdialogs.R.id.md_text_message))

        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", "Second").build())
        shadowOf(Looper.getMainLooper()).idle()
        // With no title entry, the dialog falls back to the push_default_title string.
        assertEquals(context.getString(R.string.push_default_title), dialogText(com.afollestad.materialdialogs.R.id.md_text_title))
        assertEquals("Second", dialogText(com.afollestad.materialdialogs.R.id.md_text_message))
        // The dialogs shown so far, kept to prove that the empty message below adds none.
        val shown = ShadowDialog.getShownDialogs().size

        // A message with no data at all brings neither a dialog nor a notification.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").build())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun backgroundMessagesPostNotificationsWithTheAppIconThatOpenSplash() {
        moveToBackground()

        val untitled = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", "Untitled").build()
        // Pairs a full message and a message-only one with the title and text each notification
        // should carry.
        for ((message, title, text) in listOf(Triple(message(), "Hello", "World"),
                Triple(untitled, context.getString(R.string.push_default_title), "Untitled"))) {
            // Clearing first lets single() prove that each message posts exactly one notification.
            notificationManager!!.cancelAll()
            service().onMessageReceived(message)

            val notification = shadowOf(notificationManager).allNotifications.single()
            assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            assertEquals("GENERAL_NOTIFICATION", notification.channelId)
            assertEquals(R.mipmap.ic_launcher, notification.smallIcon.resId)
            // The content intent's saved Intent targets SplashActivity, so tapping the
            // notification starts the app from its first screen.
            val intent = shadowOf(notification.contentIntent).savedIntent
            assertEquals(SplashActivity::class.java.name, intent.component?.className)
        }
    }

    @Test
    fun disabledNotificationsPostNothing() {
        moveToBackground()
        // packageName plus _preferences is the file behind the default shared preferences; commit
        // writes the flag synchronously, before the message arrives.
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
        // create runs the provider's onCreate, which initialises the default Firebase app before
        // the token is handled.
        Robolectric.buildContentProvider(FirebaseInitProvider::class.java).create()

        service().onNewToken("t1")
        // Idling lets anything the service posted to the main looper run before the stored value
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("t1", SharedPrefs.getString(context, "PUSH_TOKEN"))
    }
}
