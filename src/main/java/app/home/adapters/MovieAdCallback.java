/*
 * Lets a movie tap continue once the interstitial ad is over: both a closed ad and a failed ad
 * reload ads through InterstitialAdHelper and then open the movie's detail screen through
 * MovieAdapter.openDetail.
 */
package app.home.adapters;

import com.garmevia.vhdmoviesonline2023.AdCallback;
import com.garmevia.vhdmoviesonline2023.InterstitialAdHelper;

import app.home.models.MovieItem;

class MovieAdCallback implements AdCallback {
    final MovieAdapter adapter;
    final MovieItem movie;

    MovieAdCallback(MovieAdapter adapter, MovieItem movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public void onAdClosed() {
        InterstitialAdHelper.initAds(adapter.context);
        adapter.openDetail(adapter.context, movie);
    }

    @Override
    public void onAdFailed() {
        InterstitialAdHelper.initAds(adapter.context);
        adapter.openDetail(adapter.context, movie);
    }
}
