/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. The data map of a push
 * is turned into a NotificationData by a round trip through Jackson and tagged with its sender. It
 * is then routed by app state: in the foreground it is broadcast inside the process, and in the
 * background it becomes a system notification that opens SplashActivity, unless the stored user
 * setting turns notifications off. A token refresh stores the token in shared preferences and
 * subscribes the device to two topics.
 */
package com.meldatro.apps.simplehouseholdaccountbook.services.fcm

import constants.Constants
import log.Logger
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.data.NotificationData
import com.meldatro.apps.simplehouseholdaccountbook.ui.splash.SplashActivity
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import common.utils.SharedPrefs
import util.NotificationHelper
import helper.ActivityStateHelper

class FireBaseMessagingService : FirebaseMessagingService() {

    /**
     * A new helper replaces this on every system notification that is shown.
     */
    var notificationHelper: NotificationHelper? = null
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        Logger.debug("From: $from")

        if (ActivityStateHelper.isEmpty(remoteMessage)) {
            Logger.debug("remoteMessage == null")
            return
        }

        // Only the data map is read, so a message with an empty data map produces no notification
        // and no broadcast here.
        if (remoteMessage.data.isNotEmpty()) {
            try {
                val objectMapper = ObjectMapper()
                objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true)
                // The string map is written out as JSON and read back so that Jackson can bind its
                // keys onto NotificationData properties; for example, data keys title and message
                // fill those two fields. Any failure, in binding or while showing the result,
                // lands in the catch below and is only logged.
                val jsonData = objectMapper.writeValueAsString(remoteMessage.data)
                Logger.debug("Message Data ${jsonData}")

                val notificationData = objectMapper.readValue(jsonData, NotificationData::class.java)

                notificationData?.let {
                    it.from = from
                    showMessageNotification(remoteMessage, notificationData)
                }
            } catch (t: Exception) {
                Logger.e(t, "notification data json parsing")
            }
        }
    }

    /**
     * The new token is saved under PUSH_TOKEN, and subscriptions to both topics are requested
     * again for it.
     */
    override fun onNewToken(token: String) {
        Logger.debug("Refreshed token: $token")
        saveToken(token)
        sendRegistrationToServer(token)

        FirebaseMessaging.getInstance().subscribeToTopic("notice")
        FirebaseMessaging.getInstance().subscribeToTopic("notice_android")
    }

    /**
     * The title falls back to the push_default_title string unless the payload carries a non-empty
     * one.
     */
    private fun showMessageNotification(remoteMessage: RemoteMessage, notificationData: NotificationData) {
        var title = applicationContext.getString(R.string.push_default_title)
        if (!ActivityStateHelper.isEmpty(notificationData.title)) {
            title = notificationData.title!!
            Logger.debug("타이틀 : $title")
        }

        val intent = Intent(applicationContext, SplashActivity::class.java)

        // In the foreground no system notification is shown. The data is only broadcast locally,
        // with its priority forced to 0 and its title (or the default title) filled in.
        if (!NotificationHelper.isAppInBackground(applicationContext)) {
            // 포그라운드에 있는경우.
            Logger.debug("app is in foreground")
            notificationData.priority = 0
            notificationData.title = title
            sendNotificationBroadcast(notificationData)
        } else {
            // 백그라운드에 있는경우.
            Logger.debug("app is in background")

            // 설정여부 판단.
            if (SharedPrefs.getInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1) == 0) {
                // A stored 0 for NOTIFICATION_IS_ENABLE means only this log line runs and nothing
                // is shown. A missing key reads as 1, so notifications are on by default.
                Logger.debug("설정에 알림 설정에 따라 알람 유무 : ${SharedPrefs.getInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1)}")
            } else {
                // The data reaches SplashActivity as a Parcelable extra under "notification", and
                // the helpers below read it back from this same intent to get its priority.
                intent.putExtra("notification", notificationData as Parcelable)

                // A missing or empty photoUrl selects the plain notification; otherwise the image
                // variant receives the URL.
                if (TextUtils.isEmpty(notificationData.photoUrl)) {
                    showNotification(applicationContext, title, notificationData.message.orEmpty(), notificationData.timeStamp.toString(), intent)
                } else {
                    showNotificationWithImage(applicationContext, title, notificationData.message.orEmpty(), notificationData.timeStamp.toString(), intent, notificationData.photoUrl!!)
                }
                Logger.debug("\n[FCM JSON DATA START]\n$notificationData\n[FCM JSON DATA END]\n")
            }
        }
    }

    /**
     * Reads the NotificationData back from the intent and passes both its priority and the data
     * itself to the helper.
     */
    private fun showNotification(context:Context, title:String, message:String, timestamp:String, intent: Intent) {
        notificationHelper = NotificationHelper(context)

        val notificationData = intent.getParcelableExtra<NotificationData>("notification")
        // NEW_TASK together with CLEAR_TASK makes a tap on the notification start SplashActivity
        // in a fresh task, clearing the activities already in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.createNotification(title, message,timestamp,intent,notificationData!!.priority, notificationData)
    }
    /**
     * Works like showNotification, except that the helper also receives the image URL and builds
     * an image notification.
     */
    private fun showNotificationWithImage(context:Context, title:String, message:String, timestamp:String, intent: Intent, imageUrl:String) {
        notificationHelper = NotificationHelper(context)

        val notificationData = intent.getParcelableExtra<NotificationData>("notification")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.createImageNotification(title, message,timestamp,intent,notificationData!!.priority, notificationData, imageUrl)
    }

    /**
     * Uses LocalBroadcastManager, so only receivers registered in this process for the
     * NOTIFICATION_RECEIVER action get the data.
     */
    private fun sendNotificationBroadcast(notificationData: NotificationData) {
        val intent = Intent(Constants.NOTIFICATION_RECEIVER)
        intent.putExtra("notification", notificationData as Parcelable)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun saveToken(token: String) {
        SharedPrefs.putString(applicationContext, "PUSH_TOKEN", token)
    }

    /**
     * Only logs the token; nothing is sent from here.
     */
    private fun sendRegistrationToServer(token: String?) {
        Logger.debug("sendRegistrationToServer : $token")
    }
}
