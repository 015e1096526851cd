/*
 * Fills a RecyclerView grid with ChannelItem cells inflated from layout bpopurnczwewz, showing
 * title, rating, duration and the movie's background image loaded by Glide. When a cell is tapped
 * with a network available, the adapter stores a GridAdCallback in adListener and asks
 * InterstitialAdHelper to show an ad. That callback later calls openDetails to start
 * ChannelDetailActivity. Without a network, only a toast appears. Each cell animates the first
 * time a new, higher position is bound.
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
import com.garmevia.vhdmoviesonline2023.ChannelDetailActivity;
import com.garmevia.vhdmoviesonline2023.R;

import app.home.models.ChannelItem;
import app.home.utils.AnimationUtils2;
import app.core.network.ApiClient;

import common.ui.toast.CustomToast;

import java.util.ArrayList;

public class MovieGridAdapter extends RecyclerView.Adapter<MovieGridAdapter.GridViewHolder> {

    /**
     * Replaced on every tap, so it holds the callback for the most recently tapped movie only.
     */
    AdCallback adListener;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    /**
     * While this is false, the position passed is always -1.
     */
    private boolean animateItems = false;
    private int animationStyle = 2;

    private ArrayList<ChannelItem> movies;
    Context context;

    public MovieGridAdapter(Context context, ArrayList<ChannelItem> movies){
        this.movies = movies;
        this.context = context;
    }

    /**
     * Every extra is a String: id 42 becomes "42", a null title becomes "null", and Duration is
     * always "0" whatever the item holds.
     */
    final void openDetails(Context context, ChannelItem movie) {
        Intent detailActivity = new Intent(context, ChannelDetailActivity.class);
        detailActivity.putExtra("Id",String.valueOf(movie.getId()));
        detailActivity.putExtra("ChannelName",String.valueOf(movie.getTitle()));
        detailActivity.putExtra("Image",String.valueOf(movie.getImage()));
        detailActivity.putExtra("Duration","0");
        detailActivity.putExtra("Imageimgbackground",String.valueOf(movie.getImageBg()));
        startActivityLogged(context, detailActivity);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView titleView;
        public TextView ratingView;
        public TextView viewCountView;
        public LinearLayout rootLayout;

        public GridViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.text);
            ratingView = view.findViewById(R.id.rating);
            viewCountView = view.findViewById(R.id.view_counter);
            rootLayout = view.findViewById(R.id.rootLayout);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero cells instead of throwing.
        return movies != null ? movies.size() : 0;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bpopurnczwewz, parent, false);
        GridViewHolder viewHolder = new GridViewHolder(view);
        return viewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        final ChannelItem movie = movies.get(position);
        holder.titleView.setText(movie.getTitle());
        Glide.with(this.context)
                .load("https://"+movie.getImageBg())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
        holder.ratingView.setText("★"+movie.getRating());
        // The view_counter view displays the duration string.
        holder.viewCountView.setText(movie.getDuration());

        holder.rootLayout.setOnClickListener(v -> {
            // Without a network, no ad is requested and the details screen is not opened; only the
            // connection toast appears.
            if (ApiClient.isNetworkAvailable(this.context)) {
                setAdListener(new GridAdCallback(this, movie));
                InterstitialAdHelper.showAd(this.context, adListener);
            } else {
                CustomToast.makeText(this.context, this.context.getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        });

        animateItem(holder.itemView, position);
    }

    private void animateItem(View view, int position) {
        // Binding positions 0, 1 and 2 animates each one and sets lastPosition to 2. Scrolling
        // back and rebinding 1 skips the animation, so each position animates at most once for
        // this adapter.
        if (position > lastPosition) {
            AnimationUtils2.animate(view, animateItems ? position : -1, animationStyle);
            lastPosition = position;
        }
    }

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivityLogged(Context context, Intent intent) {
        // The debug line is logged before the null check, so it appears even when nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
