/*
 * Links an interstitial ad back to MovieRecyclerAdapter. Whether the ad is closed or fails, it
 * calls InterstitialAdHelper.initAds with the adapter's context and then opens the detail screen
 * for the tapped movie, so a failed ad still leads to the details.
 */
package app.home.adapters;

import com.garmevia.vhdmoviesonline2023.AdCallback;
import com.garmevia.vhdmoviesonline2023.InterstitialAdHelper;

import app.home.models.ChannelItem;

class RecyclerAdCallback implements AdCallback {
    final MovieRecyclerAdapter adapter;
    final ChannelItem movie;

    RecyclerAdCallback(MovieRecyclerAdapter adapter, ChannelItem movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public void onAdClosed() {
        InterstitialAdHelper.initAds(adapter.context);
        adapter.openDetails(adapter.context, movie);
    }

    @Override
    public void onAdFailed() {
        InterstitialAdHelper.initAds(adapter.context);
        adapter.openDetails(adapter.context, movie);
    }
}
