/*
 * Shared start-up and cleanup for the app's Robolectric tests. start drives SplashActivity into
 * MainActivity and keeps MainActivity's controller for later teardown. resetDatabase drops the
 * process-wide database, so the next getDatabase opens a fresh file. settle alternates main-looper
 * runs with real waits, so background loads can post their results. Tests that need an empty store
 * call resetDatabase before start, and call settle after any action that loads data.
 */
package com.meldatro.apps.simplehouseholdaccountbook

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Starts the app as its host does: the providers that the manifest declares (Robolectric does
 * not install them), then SplashActivity, then the activity that it starts.
 */
object AppRunner {

    /** The last started MainActivity's controller, to take the activity down as its host would. */
    lateinit var mainController: ActivityController<MainActivity>

    fun start(): MainActivity {
        // Registered under its manifest authority before the first activity is built, so the
        // provider already exists when activity code runs.
        Robolectric.setupContentProvider(TedPermissionProvider::class.java,
            "com.meldatro.apps.simplehouseholdaccountbook.tedpermissionprovider")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric only records the Intent that SplashActivity starts; the test fails here if
        // that Intent does not lead to MainActivity.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Building MainActivity from that same Intent passes on whatever extras SplashActivity put
        // in it.
        mainController = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = mainController.get()
        settle()
        return main
    }

    /**
     * The database companion keeps one instance per process: close it and drop it, so that the
     * next getDatabase opens the test's own fresh file.
     */
    fun resetDatabase() {
        // The ?. skips close when getDatabase hands back null.
        DatabaseManager.getDatabase(null)?.close()
        // setting the field with a null receiver shows it is static; a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        DatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Lets the database coroutines finish and the main looper run what they posted. */
    fun settle() {
        // Ten rounds of idle and a 30 ms sleep give work on other threads about 300 ms to finish
        // and post back, and each idle runs whatever has been posted so far.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        // One last idle runs what was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Writes what the view shows to target/screens/<name>.png. */
    fun screenshot(root: View, name: String) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // These paths are relative to the working directory of the test run.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
