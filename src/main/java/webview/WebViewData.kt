package webview

import java.io.Serializable

/**
 * The page WebViewActivity shows: its title and its address.
 */
class WebViewData(var title: String? = null, var url: String? = null) : Serializable
