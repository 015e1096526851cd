// Stand-in for the AppLovin MAX SDK's interstitial ad (not served here). No ad network is
// reachable, so an ad is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return false;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
