// Stand-in for the ad service's SDK, which is not rebuilt here: an interstitial that never loads.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(EnumSet<CacheFlag> flags) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
