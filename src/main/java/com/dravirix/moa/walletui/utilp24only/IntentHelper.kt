/*
 * Moves push-notification fields between a push data map and Intent extras, builds intents for the
 * system notification settings and for an external browser, and formats an Intent as text for
 * logging. The push helpers all walk the same PUSH_KEYS array, so a key listed there is copied,
 * detected, read back and removed together. copyPushMap2IntentExtras writes the extras,
 * isIntentFromPush and getPushData read them, and removePushIntentData strips them. After that
 * strip, isIntentFromPush returns false for that intent.
 */
package com.dravirix.moa.walletui.utilp24only

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.dravirix.moa.walletui.R

object IntentHelper {

    const val TAG = "IntentHelper"

    const val REQUEST_CODE_START_PAGE = 6100
    const val REQUEST_CODE_CROME_TAB_BROWSER = 8120

    // push map keys
    const val PM_OVERLAY_ID_KEY = "overlay_id"
    const val PM_PUSH_TYPE = "push_type" // "Overlay" or "Notification"
    const val PM_PUSH_TYPE_OVERLAY_KEY = "Overlay"
    const val PM_INAPP_LINK_KEY = "in_app_link" // url to open from push when click on push or button on push
    const val PM_REFERER_INFO = "in_app_referer" // like URL to open as referer info
    const val PM_IMAGE_URL = "imageURL" // URL of Image to download
    const val PM_LOCAL_PUSH_ID = "LocalPushId"
    const val PM_BIG_IMAGE_URL = "big_imageURL" // URL of big Image to download

    /**
     * One array drives every push helper below. Because it is a var, reassigning it changes which
     * extras all of them touch.
     */
    var PUSH_KEYS: Array<String> = arrayOf(
        PM_PUSH_TYPE,
        PM_OVERLAY_ID_KEY,
        PM_PUSH_TYPE_OVERLAY_KEY,
        PM_INAPP_LINK_KEY,
        PM_REFERER_INFO,
        PM_IMAGE_URL,
        PM_LOCAL_PUSH_ID,
        PM_BIG_IMAGE_URL
    )

    object PushTypes {
        const val OVERLAY = "Overlay"
        const val NOTIFICATION = "Notification"
    }

    /**
     * Copies only keys whose value is non-empty, so missing or empty entries leave the intent
     * unchanged. An extra already stored under the same key is overwritten.
     */
    fun copyPushMap2IntentExtras(data: Map<String, String>, destinationIndent: Intent) {
        for (k in PUSH_KEYS) {
            if (!data[k].isNullOrEmpty()) destinationIndent.putExtra(k, data[k])
        }
    }

    //check if intent contain extra from push
    fun isIntentFromPush(intent: Intent?): Boolean {
        // A null intent counts as not from push. Otherwise one matching key is enough, whatever
        // its stored value.
        if (intent == null) return false
        for (k in PUSH_KEYS) {
            if (intent.hasExtra(k)) return true
        }
        return false
    }

    /**
     * Removes every push key whether or not it is present. Other extras and the data URI stay.
     */
    fun removePushIntentData(intent: Intent) {
        for (k in PUSH_KEYS) {
            intent.removeExtra(k)
        }
    }

    /**
     * Unlike removePushIntentData, this clears the data URI and swaps the whole extras bundle for
     * an empty one, so non-push extras are dropped as well.
     */
    fun removeDeepLinkUrl(intent: Intent) {
        intent.data = null
        intent.replaceExtras(Bundle())
    }

    /**
     * Returns a new map that is empty when no push key is present. A key stored with a non-String
     * value is skipped, because getStringExtra returns null for it.
     */
    fun getPushData(intent: Intent): MutableMap<String, String> {
        val extras = HashMap<String, String>()
        for (k in PUSH_KEYS) {
            if (intent.hasExtra(k)) intent.getStringExtra(k)?.let { extras[k] = it }
        }
        return extras
    }

    /**
     * Notification channels and the channel settings action exist only from API 26, so callers on
     * older versions must guard this call.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createSystemSettingPushIntent(context: Context): Intent {
        val intent = Intent().apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Checks whether the default channel exists; if it does, this opens the channel
        // settings for that id, otherwise the app notification settings.
        if (notificationManager.getNotificationChannel(context.resources.getString(R.string.default_notification_channel_id)) != null) { // This is used when the default channel is configured
            intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
            intent.putExtra(
                Settings.EXTRA_CHANNEL_ID,
                context.resources.getString(R.string.default_notification_channel_id)
            )
        } else
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

        // The package extra is set in both branches, so either settings screen opens for this app.
        return intent
    }

    fun createOpenExternalBrowserIntent(link: String): Intent {
        var deepLinkUrl = link
        if (deepLinkUrl.startsWith("http://", true)) {
            deepLinkUrl = "https://" + deepLinkUrl.substring("http://".length)
        } else if (!deepLinkUrl.startsWith("https://", true)) {
            deepLinkUrl = "https://$deepLinkUrl"
        }

        return Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
    }    

    /**
     * Builds a dump with one field per line, with categories and extras expanded by the helpers
     * below. A null field prints as "null" through string concatenation.
     */
    fun get4LogFullIntentContent(intent: Intent): String {
        val strBuff = StringBuffer()
        strBuff.append("Package: " + intent.`package`).append("\n")
        strBuff.append("Action: " + intent.action).append("\n")
        strBuff.append("Type: " + intent.type).append("\n")
        printCategories(strBuff, intent.categories)
        strBuff.append("Component: " + intent.component).append("\n")
        strBuff.append("Data String: " + intent.dataString).append("\n")
        val extras = intent.extras
        printExtras(strBuff, extras)
        return strBuff.toString()
    }

    /**
     * Tells a missing bundle apart from an empty one. Each value is read with getString, so a
     * non-String extra prints as null.
     */
    fun printExtras(strBuf: StringBuffer, extras: Bundle?) {
        if (extras == null) {
            strBuf.append("Extras: null").append("\n")
            return
        }
        if (extras.isEmpty) {
            strBuf.append("Extras: not null, but empty").append("\n")
            return
        }
        for (key in extras.keySet()) {
            strBuf.append("Extra: " + key + ": " + extras.getString(key)).append("\n")
        }
    }

    /**
     * Uses the same null, empty and one-line-per-item layout as printExtras.
     */
    private fun printCategories(strBuf: StringBuffer, categories: Set<String>?) {
        if (categories == null) {
            strBuf.append("Categories: null").append("\n")
            return
        }
        if (categories.isEmpty()) {
            strBuf.append("Categories: not null, but empty").append("\n")
            return
        }
        for (cat in categories) {
            strBuf.append("Category: " + cat).append("\n")
        }
    }
}
