/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. With no ad network, a
 * request is answered on the main thread after a network's usual delay, and a shown ad has
 * nothing to display, so it closes at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static final long ANSWER_DELAY_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        }, ANSWER_DELAY_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Closes at once, unlike the SDK, which displays the ad first.
            adListener.onAdClosed();
        }
    }
}
