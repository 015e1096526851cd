/*
 * Supplies pages to an auto image slider built on SliderViewAdapter, one page per ChannelItem.
 * Pages are inflated from layout bmtdaetmtjxgm and show title, plain rating, description and the
 * main image. Tapping a page works as in the list adapters: with a network, the adapter stores a
 * SliderAdCallback and shows an interstitial, after which openDetails starts
 * ChannelDetailActivity; without one, it shows a toast. Pages have no entry animation.
 */
package app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.safedk.android.utils.Logger;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.garmevia.vhdmoviesonline2023.AdCallback;
import com.garmevia.vhdmoviesonline2023.InterstitialAdHelper;
import com.garmevia.vhdmoviesonline2023.ChannelDetailActivity;
import com.garmevia.vhdmoviesonline2023.R;

import app.home.models.ChannelItem;
import app.core.network.ApiClient;

import common.ui.toast.CustomToast;

import java.util.ArrayList;

public class MovieSliderAdapter extends SliderViewAdapter<MovieSliderAdapter.SliderViewHolder> {

    /**
     * Reassigned on every tap, so only the latest page's callback is held.
     */
    AdCallback adListener;

    private ArrayList<ChannelItem> movies;
    Context context;

    public MovieSliderAdapter(Context context, ArrayList<ChannelItem> movies){
        this.movies = movies;
        this.context = context;
    }

    /**
     * Builds the same five string extras as the list adapters. Duration is always "0", and a null
     * field arrives as the text "null".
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


    @Override
    public int getCount() {
        // Zero pages when the list is null.
        return movies != null ? movies.size() : 0;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bmtdaetmtjxgm, parent, false);
        return new SliderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {
        final ChannelItem movie = movies.get(position);
        viewHolder.titleView.setText(movie.getTitle());
        // The rating is shown as stored, with no star prefix, unlike the list adapters.
        viewHolder.ratingView.setText(movie.getRating());
        viewHolder.descriptionView.setText(movie.getDescription());
        Glide.with(this.context).load("https://"+movie.getImage())
                .placeholder(R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imageView);

        viewHolder.rootLayout.setOnClickListener(v -> {
            // Offline taps show the connection toast and open nothing.
            if (ApiClient.isNetworkAvailable(this.context)) {
                setAdListener(new SliderAdCallback(this, movie));
                InterstitialAdHelper.showAd(this.context, adListener);
            } else
                CustomToast.makeText(this.context, this.context.getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        });
    }

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivityLogged(Context context, Intent intent) {
        // The debug line is written before the null check, so it runs for null intents too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Holds the page views looked up once when the page is created, so binding only sets their
     * content.
     */
    public class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView ratingView;
        TextView descriptionView;
        RelativeLayout rootLayout;

        public SliderViewHolder(View viewItem) {
            super(viewItem);
            imageView = viewItem.findViewById(R.id.image_view);
            titleView = viewItem.findViewById(R.id.titlemoviehome);
            ratingView = viewItem.findViewById(R.id.imdbrate);
            descriptionView = viewItem.findViewById(R.id.description);
            rootLayout = viewItem.findViewById(R.id.rootlayout);
        }
    }

}
