/*
 * Shows a transparent, untitled progress dialog. Its behavior is set by an integer mode given at
 * construction. Modes 2 and 4 block cancelling, while other modes let touches outside the dialog
 * pass through to the window behind. Modes 3 and 4 use a horizontal drawable and keep the dim.
 * Back presses are consumed here and, outside modes 2 and 4, forwarded to the activity.
 */
package app.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar

import base.BaseActivity

import com.meldatro.apps.simplehouseholdaccountbook.R

import helper.ActivityStateHelper

import host.ActivityHost

class LoadingDialog(targetContext: Context, @JvmField val mode: Int) : Dialog(targetContext) {

    @JvmField val context = targetContext
    @JvmField val progressBar: ProgressBar

    /**
     * The title feature is requested before setContentView because window features cannot be
     * requested after the content is set.
     */
    init {
        // Dialog 제목 제거
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Dialog 배경을 투명 처리
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (mode == 2 || mode == 4) {
            // 뒤 화면과 상호 작용 불가능하게 해서 사용자가 터치할 수 없도록 처리
            this.setCancelable(false)
        } else {
            this.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }

        // Dialog에 사용할 레이아웃 인플레이트
        this.setContentView(R.layout.dialog_loading)

        // ProgressBar 설정
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        // For example, mode 4 is non-cancelable, keeps the dim and shows the horizontal bar, while
        // mode 1 passes outside touches through, clears the dim and keeps the default drawable.
        if (mode == 3 || mode == 4) {
            // 특정 리소스로 변경
            progressBar.indeterminateDrawable = targetContext.getDrawable(R.drawable.progress_horiz)
        } else {
            // 배경을 어둡게 하지 않음
            this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isShowing) {
            super.onKeyDown(keyCode, event)

            if (context is ActivityHost) {
                if (mode != 2 && mode != 4) {
                    val activity: BaseActivity = context as BaseActivity
                    // The activity's back handling runs only when ActivityStateHelper reports it
                    // not blocked. Otherwise the back press is swallowed, because true is still
                    // returned below.
                    if (!ActivityStateHelper.isBlocked(activity)) {
                        activity.onBackPressed()
                    }
                }
            }

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

}
