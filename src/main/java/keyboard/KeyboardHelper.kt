/*
 * Watches every global layout pass of the activity's window while started, and reports the
 * keyboard height only when it changes; start and release add and remove the same listener
 * instance.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Measures the soft keyboard as the part of the window that the visible frame no longer covers,
 * and reports each change of that height to the listener.
 */
class KeyboardHelper(private val activity: Activity?) {

    private var listener: KeyboardHeightListener? = null
    /**
     * Starts at 0, so nothing is reported until a keyboard first opens.
     */
    private var keyboardHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rootView = activity?.window?.decorView ?: return@OnGlobalLayoutListener
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        // A gap under 15% of the window is the navigation bar, not a keyboard.
        val height = (rootView.height - visibleFrame.bottom).let { if (it < rootView.height * 0.15) 0 else it }
        if (height != keyboardHeight) {
            keyboardHeight = height
            listener?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }

    fun start() {
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun setListener(listener: KeyboardHeightListener?) {
        this.listener = listener
    }

    fun release() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }
}
