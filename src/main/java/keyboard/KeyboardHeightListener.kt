/*
 * Receives each new keyboard height in pixels, with the current orientation.
 */
package keyboard

interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
