package com.garmevia.vhdmoviesonline2023;

/**
 * What happens after InterstitialAdHelper.showAd: the ad was closed, or no ad could be shown.
 */
public interface AdCallback {

    void onAdClosed();

    void onAdFailed();
}
