/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner band that shows
 * no ad, since there is no ad network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the SDK's AdView, which shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
