package app.home.adapters;

import com.garmevia.vhdmoviesonline2023.AdCallback;
import com.garmevia.vhdmoviesonline2023.InterstitialAdHelper;

import app.home.models.ChannelItem;

/**
 * Both ad outcomes reload through InterstitialAdHelper and then call openChannel on ChannelAdapter,
 * so closed and failed ads are handled alike.
 */
class ListAdCallback implements AdCallback {

    final ChannelAdapter adapter;
    final ChannelItem channel;

    ListAdCallback(ChannelAdapter adapter, ChannelItem channel) {
        this.adapter = adapter;
        this.channel = channel;

    }

    @Override
    public void onAdClosed() {
        InterstitialAdHelper.initAds(adapter.context);
        adapter.openChannel(adapter.context, channel);
    }

    @Override
    public void onAdFailed() {
        InterstitialAdHelper.initAds(adapter.context);
        adapter.openChannel(adapter.context, channel);
    }
}
