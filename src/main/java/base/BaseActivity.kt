package base

import androidx.appcompat.app.AppCompatActivity
import tracker.ActivityTracker

/**
 * Base of the app's activities. Each one marks itself as the current activity when it resumes.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        ActivityTracker.setCurrentActivity(this)
    }
}
