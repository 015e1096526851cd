/*
 * Lists videos with a title and a thumbnail taken from the video id, and opens VideoPlayerActivity
 * directly when a row is tapped, with no ad or network check. onBindViewHolder fills the row and
 * builds the player intent inside the tap handler, which hands it to startActivitySafely.
 */
package app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.safedk.android.utils.Logger;
import com.garmevia.vhdmoviesonline2023.R;
import com.garmevia.vhdmoviesonline2023.VideoPlayerActivity;

import app.home.models.VideoItem;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ThumnailHolder> {

    private ArrayList<VideoItem> items;
    private Context context;

    public VideoAdapter(Context context, ArrayList<VideoItem> items) {
        this.items = items;
        this.context = context;
    }

    public class ThumnailHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public LinearLayout container;

        public ThumnailHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            container = view.findViewById(R.id.rootLayout);
            title = view.findViewById(R.id.textName);
        }
    }

    @Override
    public void onBindViewHolder(ThumnailHolder holder, int pos) {
        final VideoItem item = items.get(pos);

        holder.title.setText(item.getTitle());

        // The thumbnail address is built from the video id placed between a fixed image host path
        // and a medium-quality file name. Black shows while loading and on failure.
        Glide.with(context)
                .load("https://" + "i1.ytimg.com/vi/" + item.getVideoId() + "/mqdefault.jpg").placeholder(
                        R.color.black)
                .error(
                        R.color.black)
                .centerCrop()
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        // Each bind sets a new listener, so a reused holder opens the item it currently shows.
        holder.container.setOnClickListener(v -> {

            Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
            // The "Id" extra carries the title and "url" carries the video id, not a full address.
            // Both pass through String.valueOf, so a null becomes "null".
            videoIntent.putExtra("Id", String.valueOf(item.getTitle()));
            videoIntent.putExtra("url", String.valueOf(item.getVideoId()));
            // The new-task flag lets startActivity work even when the context is not an Activity.
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, videoIntent);
        });

    }

    @Override
    public ThumnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        ThumnailHolder viewHolder = new ThumnailHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    // Logs the call and starts the activity unless the intent is null
    public static void startActivitySafely(Context context, Intent mainIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped after the log line rather than passed to startActivity.
        if (mainIntent == null) {
            return;
        }
        context.startActivity(mainIntent);
    }
}
