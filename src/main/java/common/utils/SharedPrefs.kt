/*
 * Static helpers for one private preferences store, plus date, amount and colour formatting,
 * clipboard, keyboard, vibration and ad helpers. The preference getters take a nullable Context
 * and return the default when it is null. The putters write with apply, which saves in the
 * background.
 */
package common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import com.google.android.gms.ads.AdSize
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/**
 * Preferences, formatting and ad helpers. Every preference, "remove_ads" included, lives in the
 * one store named "<package>_preferences".
 */
class SharedPrefs {

    companion object {

        /**
         * For a package named "a.b", the store is "a.b_preferences".
         */
        private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

        @JvmStatic
        @JvmOverloads
        fun getString(context: Context?, key: String, defValue: String = ""): String =
            context?.let { prefs(it).getString(key, defValue) } ?: defValue

        fun putString(context: Context, key: String, value: String) {
            prefs(context).edit().putString(key, value).apply()
        }

        fun getInt(context: Context?, key: String, defValue: Int): Int =
            context?.let { prefs(it).getInt(key, defValue) } ?: defValue

        fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean =
            context?.let { prefs(it).getBoolean(key, defValue) } ?: defValue

        fun putBoolean(context: Context, key: String, value: Boolean) {
            prefs(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

        /**
         * Empty when either the time or the pattern is missing.
         */
        fun formatDate(time: Long?, pattern: String?): String {
            if (time == null || pattern == null) return ""
            // A new formatter on each call, using the device locale and time zone.
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
        }

        /**
         * A memo is plain text, shown as typed: it is not parsed as HTML.
         */
        fun formatText(text: String): CharSequence = text

        /**
         * Groups thousands with commas, which NumberInput.clean strips again: 1234.5 -> "1,234.5".
         */
        fun formatAmount(amount: Double): String =
            DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(amount)

        /**
         * True for a colour dark enough that white text reads on it.
         */
        fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

        fun copyToClipboard(context: Context?, text: String?) {
            // If there is no context or no clipboard service, nothing is copied. The clip label is
            // "text".
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        }

        fun hideKeyboard(context: Context?) {
            val activity = context as? Activity ?: return
            // When nothing has focus, the decor view's token is used, so the keyboard can still be
            // hidden.
            val token = (activity.currentFocus ?: activity.window.decorView).windowToken
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(token, 0)
        }

        fun showKeyboard(activity: Activity?, editText: EditText?) {
            if (activity == null || editText == null) return
            // Focus comes first so the keyboard has a field to attach to.
            editText.requestFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * Hides the keyboard and drops the focus of the field that had it.
         */
        fun clearInputState(context: Context?) {
            hideKeyboard(context)
            (context as? Activity)?.currentFocus?.clearFocus()
        }

        fun toDate(localDate: LocalDate): Date =
            Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant())

        /**
         * Adaptive banner as wide as the screen.
         */
        fun getAdSize(activity: Activity): AdSize {
            val metrics = activity.resources.displayMetrics
            // Screen width in dp, truncated, for example 1080px at density 2.75 gives 392.
            val adWidth = (metrics.widthPixels / metrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

        /**
         * The ad unit id is manifest meta-data; empty when the key is absent.
         */
        fun getAdUnitId(context: Context?, key: String): String {
            // A null context, or a manifest with no meta-data, gives "".
            val info = context?.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA) ?: return ""
            return info.metaData?.getString(key) ?: ""
        }

        /**
         * Always false, so banners are never collapsible.
         */
        fun isCollapsibleBanner(): Boolean = false

        /**
         * A name that is a string resource (e.g. "text_for_default_group") is shown localized; any
         * other name is shown as it is.
         */
        fun localizeName(context: Context?, name: String): String {
            // getIdentifier returns 0 when no string has that name. A null context also gives 0,
            // so the !! below runs only when the context is present.
            val resId = context?.resources?.getIdentifier(name, "string", context.packageName) ?: 0
            return if (resId != 0) context!!.getString(resId) else name
        }

        fun vibrate(context: Context, milliseconds: Int) {
            // If there is no vibrator service, nothing happens. The pulse uses the device's
            // default strength.
            val vibrator = context.getSystemService(Vibrator::class.java) ?: return
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
