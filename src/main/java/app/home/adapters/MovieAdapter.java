/*
 * Shows movies as poster rows and sends a tap through an interstitial ad to MovieDetailActivity.
 * onBindViewHolder sets the title, loads the poster and attaches a tap handler. When online, the
 * handler stores a MovieAdCallback in clickListener and passes it to showAd, and the callback
 * calls openDetail after the ad closes or fails. animateItem tracks the furthest bound position so
 * rows animate once while scrolling down.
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
import com.garmevia.vhdmoviesonline2023.MovieDetailActivity;

import app.home.models.MovieItem;
import app.home.utils.AnimationUtils2;
import app.core.network.ApiClient;

import common.ui.toast.CustomToast;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieHolder> {

    private ArrayList<MovieItem> movies;
    /**
     * Package-private so MovieAdCallback can start the detail screen from it.
     */
    Context context;
    /**
     * Overwritten on each online tap with that tap's callback.
     */
    AdCallback clickListener;
    private int lastPosition = - 1;
    private boolean animate = false;
    private int animationStyle;

    public MovieAdapter(Context context, ArrayList<MovieItem> movies) {
        animationStyle = 2;
        this.movies = movies;
        this.context = context;
    }

    public class MovieHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public LinearLayout container;

        public MovieHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
            container = view.findViewById(R.id.rootLayout);
        }
    }

    /**
     * The id goes in as a String, and image, title, background and description go through
     * String.valueOf, so a null field arrives as "null". The description key is "deskripsi".
     */
    final void openDetail(Context context, MovieItem movie) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("Id", String.valueOf(
                movie.getId()
        ));
        intent.putExtra("Image", String.valueOf(movie.getImage()));
        intent.putExtra("Title", String.valueOf(movie.getTitle()));
        intent.putExtra("Background", String.valueOf(movie.getBackground()));
        intent.putExtra("deskripsi", String.valueOf(movie.getDescription()));
        startActivitySafely(context, intent);
    }

    private void animateItem(View view, int i) {
        // Rows at or below the mark are skipped, so after positions 0 to 7 have animated,
        // scrolling back to 3 binds it with no animation. Because animate is false, -1 is passed
        // in place of the position.
        if (i > lastPosition) {
            AnimationUtils2.animate(view, animate ? i : -1, animationStyle);
            lastPosition = i;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MovieHolder holder, int pos) {
        final MovieItem movie = movies.get(pos);

        holder.title.setText(movie.getTitle());

        // The poster path is appended to a fixed 300-pixel-wide image base URL. Black is shown
        // while loading and on failure.
        Glide.with(context)
                .load("https://www.themoviedb.org/t/p/w300/" + movie.getImage()).placeholder(
                        R.color.black)
                .error(
                        R.color.black)
                .centerCrop()
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        holder.container.setOnClickListener(v -> {
            if (ApiClient.isNetworkAvailable(context)) {
                // The callback keeps this row's movie, and the field is set first because showAd
                // receives the field's value.
                setClickListener(new MovieAdCallback(this, movie));
                InterstitialAdHelper.showAd(context, clickListener);
            } else {
                // Offline taps only show a short toast.
                CustomToast.makeText(context, context.getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        });
        animateItem(holder.itemView, pos);
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        MovieHolder viewHolder = new MovieHolder(view);
        return viewHolder;
    }


    public void setClickListener(AdCallback adCallback) {
        clickListener = adCallback;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return movies != null ? movies.size() : 0;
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
