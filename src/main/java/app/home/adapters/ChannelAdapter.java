/*
 * Turns a ChannelItem list into scrollable rows and routes a tap through an interstitial ad before
 * the detail screen. The tap handler stores a new ChannelAdCallback in the shared clickListener
 * field and passes it to InterstitialAdHelper.showAd. Whichever way the ad ends, the callback
 * reloads ads and calls openChannel, which packs the channel into an intent for
 * startActivitySafely. animateItem keeps a high-water mark of bound positions so each row animates
 * once on the way down.
 */
package app.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.safedk.android.utils.Logger;
import com.garmevia.vhdmoviesonline2023.AdCallback;
import com.garmevia.vhdmoviesonline2023.InterstitialAdHelper;
import com.garmevia.vhdmoviesonline2023.R;
import com.garmevia.vhdmoviesonline2023.ChannelDetailActivity;

import app.home.models.ChannelItem;
import app.home.utils.AnimationUtils2;
import app.core.network.ApiClient;

import common.ui.toast.CustomToast;

import java.util.ArrayList;

/**
 * Binds channels to item_channel rows with rating, view count and description. With network, a tap
 * shows an InterstitialAdHelper ad, and ChannelAdCallback then opens ChannelDetailActivity.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    private ArrayList<ChannelItem> channels;
    /**
     * Package-private so ChannelAdCallback can read it when the ad finishes and start the next
     * screen from it.
     */
    Context context;
    /**
     * Holds only the callback from the latest tap, and each tap replaces it.
     */
    AdCallback clickListener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on first bind.
     */
    private int lastPosition = - 1;
    private boolean animate = false;
    private int animationStyle;

    public ChannelAdapter(Context context, ArrayList<ChannelItem> channels) {
        animationStyle = 2;
        this.channels = channels;
        this.context = context;
    }

    public class ChannelHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public TextView rating;
        public TextView viewCount;
        public TextView description;
        public LinearLayout container;

        public ChannelHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            name = view.findViewById(R.id.text);
            rating = view.findViewById(R.id.rating);
            viewCount = view.findViewById(R.id.view_counter);
            description = view.findViewById(R.id.textdescr);
            container = view.findViewById(R.id.rootLayout);
        }
    }

    /**
     * Every value goes through String.valueOf, so a null title or image arrives as the text
     * "null"; Duration is always "0".
     */
    final void openChannel(Context context, ChannelItem channel) {
        Intent channelsIntent = new Intent(context, ChannelDetailActivity.class);
        channelsIntent.putExtra("Id", String.valueOf(
                channel.getId()
        ));
        channelsIntent.putExtra("ChannelName", String.valueOf(channel.getTitle()));
        channelsIntent.putExtra("Image", String.valueOf(channel.getImage()));
        channelsIntent.putExtra("Duration", "0");
        channelsIntent.putExtra("Imageimgbackground", String.valueOf(channel.getImageBg()));
        startActivitySafely(context, channelsIntent);
    }

    private void animateItem(View view, int i) {
        // Only positions past the high-water mark animate: binding 0, 1 and 2 animates all three,
        // and rebinding 1 when scrolling back up does nothing because 1 is not greater than 2.
        // Since animate is false, -1 is passed instead of the position.
        if (i > lastPosition) {
            AnimationUtils2.animate(view, animate ? i : -1, animationStyle);
            lastPosition = i;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ChannelHolder holder, int pos) {
        final ChannelItem channel = channels.get(pos);
        holder.name.setText(channel.getTitle());
        Glide.with(context)
                .load("https://" + channel.getImage()).placeholder(
                        R.color.black)
                .error(
                        R.color.black)
                .centerCrop()
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        holder.rating.setText(channel.getRating());
        holder.viewCount.setText(channel.getViewCount());
        // The description is parsed as HTML, so tags in it are rendered as formatting rather than
        // shown as text.
        holder.description.setText(Html.fromHtml(channel.getDescription()));

        holder.container.setOnClickListener(v -> {
            if (ApiClient.isNetworkAvailable(context)) {
                // The field must be set before showAd, which receives it. The new callback keeps
                // this row's channel, so the detail screen opened after the ad matches the tapped
                // row.
                setClickListener(new ChannelAdCallback(this, channel));
                InterstitialAdHelper.showAd(context, clickListener);
            } else {
                // When offline, the tap only shows a short toast, and neither the ad nor the
                // detail screen opens.
                CustomToast.makeText(context, context.getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        });
        animateItem(holder.itemView, pos);
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        ChannelHolder viewHolder = new ChannelHolder(view);
        return viewHolder;
    }

    public void setClickListener(AdCallback adCallback) {
        clickListener = adCallback;
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    // Logs the call and starts the activity unless the intent is null
    public static void startActivitySafely(Context context, Intent mainIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (mainIntent == null) {
            return;
        }
        context.startActivity(mainIntent);
    }
}
