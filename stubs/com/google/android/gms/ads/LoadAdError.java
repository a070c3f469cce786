// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served here):
// the failure the stand-in AdView reports, holding its message.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    /**
     * The real constructor also takes a code, domain, cause and response info.
     */
    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + message + ")";
    }
}
