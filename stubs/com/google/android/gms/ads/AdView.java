// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not served here):
// a plain FrameLayout that never serves an ad. loadAd keeps the request and reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    /**
     * No ad is ever served: the request is kept, and the listener hears onAdFailedToLoad on the
     * main thread.
     */
    public void loadAd(AdRequest request) {
        lastRequest = request;
        // This always reports a failure, on the main looper; the SDK fetches an ad and may call
        // onAdLoaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("no ads here"));
        });
    }

    /** Releases the banner: a report still pending no longer reaches the listener. */
    public void destroy() {
        // Only drops the listener; the SDK's destroy also frees the banner's resources.
        adListener = null;
    }
}
