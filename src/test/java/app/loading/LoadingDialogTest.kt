package app.loading

import android.view.KeyEvent
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import androidx.activity.OnBackPressedCallback
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    @Test
    fun modesSetCancelDrawableAndTouchesAndBackReachesTheHost() {
        val main = AppRunner.start()
        var backs = 0
        main.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { backs++ }
        })
        fun back(dialog: LoadingDialog) = dialog.apply { show() }.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        for (mode in 1..4) {
            val dialog = LoadingDialog(main, mode)
            val flags = dialog.window!!.attributes.flags
            assertEquals("mode $mode cancelable", mode != 2 && mode != 4, shadowOf(dialog).isCancelable)
            assertEquals("mode $mode horizontal", mode >= 3, shadowOf(dialog.progressBar.indeterminateDrawable).createdFromResId == R.drawable.progress_horiz)
            assertEquals("mode $mode touches pass", mode != 2 && mode != 4, flags and FLAG_NOT_TOUCH_MODAL != 0)
            assertEquals("mode $mode dims", mode >= 3, flags and FLAG_DIM_BEHIND != 0)
            val before = backs
            back(dialog)
            assertEquals("mode $mode back to host", if (mode == 2 || mode == 4) before else before + 1, backs)
            dialog.dismiss()
        }
        // A finishing host is blocked: back stays with the dialog.
        main.finish()
        back(LoadingDialog(main, 1))
        assertEquals(2, backs)
    }
}
