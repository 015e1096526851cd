/*
 * Shows channels in the compact row layout and sends each tap through an interstitial ad to the
 * channel detail screen. Binding copies title, image, rating and view count into a
 * CompactChannelHolder and attaches a tap handler. With network, the handler puts a
 * CompactChannelAdCallback into clickListener and gives it to showAd, and both of the callback's
 * outcomes end in openChannel. lastPosition makes each row animate only the first time it scrolls
 * into view going down.
 */
package app.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
 * The compact channel row shows name, image, starred rating and view count, with no description.
 * With network, a tap shows an InterstitialAdHelper ad, and CompactChannelAdCallback then opens
 * ChannelDetailActivity.
 */
public class CompactChannelAdapter extends RecyclerView.Adapter<CompactChannelAdapter.CompactChannelHolder> {

    private ArrayList<ChannelItem> channels;
    /**
     * Read directly by CompactChannelAdCallback, which starts the detail screen from it after the
     * ad.
     */
    Context context;
    /**
     * Replaced on every online tap, so only the most recent tap's callback is kept.
     */
    AdCallback clickListener;
    private int lastPosition = - 1;
    private boolean animate = false;
    private int animationStyle;

    public CompactChannelAdapter(Context context, ArrayList<ChannelItem> channels) {
        animationStyle = 2;
        this.channels = channels;
        this.context = context;
    }

    public class CompactChannelHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public TextView rating;
        public TextView viewCount;
        public LinearLayout container;

        public CompactChannelHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            name = view.findViewById(R.id.text);
            rating = view.findViewById(R.id.rating);
            viewCount = view.findViewById(R.id.view_counter);
            container = view.findViewById(R.id.rootLayout);
        }
    }

    /**
     * Builds the same extras as the full channel row: the id as a String, and the title and images
     * through String.valueOf, so a null becomes "null". Duration is a constant "0".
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
        // With lastPosition at 4, binding 5 animates and raises the mark to 5, while rebinding 3
        // is skipped. The delay argument is -1 because animate stays false.
        if (i > lastPosition) {
            AnimationUtils2.animate(view, animate ? i : -1, animationStyle);
            lastPosition = i;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(CompactChannelHolder holder, int pos) {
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

        // A star character is put before the rating text, so a rating of "7.5" shows as ★7.5.
        holder.rating.setText("★" + channel.getRating());
        holder.viewCount.setText(channel.getViewCount());

        holder.container.setOnClickListener(v -> {
            if (ApiClient.isNetworkAvailable(context)) {
                // Set before showAd because showAd is handed the field, not the local. The
                // callback holds this row's channel.
                setClickListener(new CompactChannelAdCallback(this, channel));
                InterstitialAdHelper.showAd(context, clickListener);
            } else {
                // Without a connection only a short toast appears; no ad loads and nothing opens.
                CustomToast.makeText(context, context.getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        });
        animateItem(holder.itemView, pos);
    }

    @Override
    public CompactChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_compact, parent, false);
        CompactChannelHolder viewHolder = new CompactChannelHolder(view);
        return viewHolder;
    }


    public void setClickListener(AdCallback adCallback) {
        clickListener = adCallback;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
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
