/*
 * Checks LoadingDialog's four modes on the main activity: whether each can be cancelled, which
 * progress drawable it uses, whether touches outside pass through, whether it dims, and whether a
 * back press reaches the host activity. It then repeats the back check on a second host and on a
 * finishing one.
 */
package app.loading

import android.view.KeyEvent
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import androidx.activity.OnBackPressedCallback
import base.BaseActivity
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.R
import host.ActivityHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A host activity other than the main one. */
class OtherHostActivity : BaseActivity(), ActivityHost

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    @Test
    fun modesSetCancelDrawableAndTouchesAndBackReachesTheHost() {
        val main = AppRunner.start()
        var backs = 0
        // Counts the back presses that the dialog hands on to the host.
        main.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { backs++ }
        })
        // Shows the dialog and sends it a back key-down, as a key press would.
        fun back(dialog: LoadingDialog) = dialog.apply { show() }.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        for (mode in 1..4) {
            val dialog = LoadingDialog(main, mode)
            val flags = dialog.window!!.attributes.flags
            // Modes 1 and 3 are cancelable; 2 and 4 are not, and for them back stays in the
            // dialog.
            assertEquals("mode $mode cancelable", mode != 2 && mode != 4, shadowOf(dialog).isCancelable)
            assertEquals("mode $mode horizontal", mode >= 3, shadowOf(dialog.progressBar.indeterminateDrawable).createdFromResId == R.drawable.progress_horiz)
            assertEquals("mode $mode touches pass", mode != 2 && mode != 4, flags and FLAG_NOT_TOUCH_MODAL != 0)
            // Modes 3 and 4 use the horizontal drawable and dim what lies behind; 1 and 2 do
            // neither.
            assertEquals("mode $mode dims", mode >= 3, flags and FLAG_DIM_BEHIND != 0)
            val before = backs
            back(dialog)
            assertEquals("mode $mode back to host", if (mode == 2 || mode == 4) before else before + 1, backs)
            // Dismissed so the next mode starts with no dialog showing.
            dialog.dismiss()
        }
        // Another host activity gets back the same way.
        val other = Robolectric.buildActivity(OtherHostActivity::class.java).setup().get()
        var otherBacks = 0
        other.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { otherBacks++ }
        })
        back(LoadingDialog(other, 1))
        assertEquals(1, otherBacks)

        // A finishing host is blocked: back stays with the dialog.
        main.finish()
        back(LoadingDialog(main, 1))
        // Still 2, the presses from modes 1 and 3, so this back did not reach the host.
        assertEquals(2, backs)
    }
}
