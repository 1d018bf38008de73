/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the callback of an
 * interstitial ad.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
