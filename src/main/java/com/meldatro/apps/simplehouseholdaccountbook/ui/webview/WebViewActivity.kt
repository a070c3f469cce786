/*
 * Activity that shows a web page described by the WebViewData passed under WEB_VIEW_DATA. It binds
 * the activity and the data to the layout and sets the title. A chrome client drives a progress
 * bar that hides once loading reaches 100. Closing goes through onClickClose.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.databinding.WebViewBinding
import base.BaseActivity
import com.meldatro.apps.simplehouseholdaccountbook.R
import webview.WebViewData

/**
 * Shows the page of the WebViewData it is started with (extra WEB_VIEW_DATA), with its title and
 * a progress bar while the page loads.
 */
class WebViewActivity : BaseActivity() {

    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null if the extra is missing or of another type. In that case the
        // title stays empty and no page loads.
        val viewData = intent.getSerializableExtra(WEB_VIEW_DATA) as? WebViewData

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        binding.setVariable(1, this)
        binding.setVariable(6, viewData)
        binding.lifecycleOwner = this

        binding.titleText.text = viewData?.title
        // With a WebViewClient set, links open inside this view instead of being handed to a
        // browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar stays visible below 100 and is hidden only at 100, for example visible
                // at 40 and gone at 100.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        viewData?.url?.let { binding.webView.loadUrl(it) }
    }

    fun onClickClose(view: View) {
        finish()
    }

    companion object {
        const val WEB_VIEW_DATA = "WEB_VIEW_DATA"
    }
}
