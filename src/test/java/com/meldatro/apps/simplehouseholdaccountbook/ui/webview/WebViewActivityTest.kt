/*
 * Starts the web view activity on a temporary local HTML file. It checks that the title and URL
 * passed in the WebViewData extra reach the title text and the WebView, and that the close button
 * finishes the activity.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.webview

import android.content.Intent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.WebViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.WebViewData
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun showsALocalPageWithItsTitleAndClosesOnClose() {
        val page = File.createTempFile("page", ".html").apply { writeText("<html><body>Hello</body></html>") }
        val url = "file://" + page.absolutePath
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.WEB_VIEW_DATA, WebViewData("Local page", url))
        // setup() runs the activity to the resumed state, so its layout is in place and its load
        // has been requested.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The binding is taken from the first child of the content frame, where the activity's
        // layout is placed.
        val binding = DataBindingUtil.getBinding<WebViewBinding>(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

        assertEquals("Local page", binding.titleText.text.toString())
        // Robolectric's WebView shadow records the last URL it was asked to load.
        assertEquals(url, shadowOf(binding.webView).lastLoadedUrl)
        binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
