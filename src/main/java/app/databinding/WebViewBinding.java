/*
 * Declares the view references for a screen holding a WebView, a toolbar, a close button, a title
 * and a ProgressBar. It also declares two mutable binding variables, one for the hosting activity
 * and one for page data. The view fields are fixed once the constructor runs. WebViewBindingImpl
 * supplies the views and adds the close-button click handling.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.webview.WebViewActivity;

import webview.WebViewData;

public abstract class WebViewBinding extends ViewDataBinding {
    public final ImageButton closeButton;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootLayout;

    public final CustomToolbar toolbar;

    public final TextView titleText;

    public final LinearLayout container;

    public final WebView webView;

    /**
     * Target of the close-button tap in WebViewBindingImpl; taps are dropped while it is null.
     */
    public WebViewActivity mActivity;

    /**
     * Set through setViewData but never read by WebViewBindingImpl.
     */
    public WebViewData mViewData;

    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton closeButton, ProgressBar progressBar, ConstraintLayout rootLayout,
        CustomToolbar toolbar, TextView titleText, LinearLayout container, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.container = container;
        this.webView = webView;
    }
}
