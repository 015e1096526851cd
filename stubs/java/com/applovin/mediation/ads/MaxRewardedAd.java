// Stand-in for the AppLovin MAX SDK's rewarded ad (not served here). No ad network is reachable,
// so an ad is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {

    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }
}
