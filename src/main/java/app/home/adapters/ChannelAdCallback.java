package app.home.adapters;

import com.garmevia.vhdmoviesonline2023.AdCallback;
import com.garmevia.vhdmoviesonline2023.InterstitialAdHelper;

import app.home.models.ChannelItem;

/**
 * Both ad outcomes reload via InterstitialAdHelper and open the channel, so closed and failed ads
 * end at the same screen.
 */
class ChannelAdCallback implements AdCallback {
    final ChannelAdapter adapter;
    final ChannelItem channel;

    ChannelAdCallback(ChannelAdapter adapter, ChannelItem channel) {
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
