package app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safedk.android.utils.Logger;
import com.smarteist.autoimageslider.f_2;
import com.garmevia.vhdmoviesonline2023.AdCallback;
import com.garmevia.vhdmoviesonline2023.AdManager;
import com.garmevia.vhdmoviesonline2023.ChannelDetailActivity;
import com.garmevia.vhdmoviesonline2023.R;

import app.home.model.ChannelItem;
import app.home.utils.NetworkUtils;

import g.a.a.e_2;

import java.util.ArrayList;

public class MovieSliderAdapter extends f_2<MovieSliderAdapter.SliderViewHolder> {

    /**
     * Holds only the callback for the most recent tap; each tap replaces it.
     */
    AdCallback adListener;

    private ArrayList<ChannelItem> movies;
    Context context;

    public MovieSliderAdapter(Context context, ArrayList<ChannelItem> movies){
        this.movies = movies;
        this.context = context;
    }

    /**
     * Every extra is passed as a string, and Duration is always "0" from this screen.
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
        // A null list is treated as empty.
        return movies != null ? movies.size() : 0;
    }

    @Override
    public SliderViewHolder c(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bmtdaetmtjxgm, parent, false);
        return new SliderViewHolder(inflate);
    }

    @Override
    public void b(SliderViewHolder viewHolder, final int position) {
        final ChannelItem ChannelItem = movies.get(position);
        viewHolder.titleView.setText(ChannelItem.getTitle());
        viewHolder.ratingView.setText(ChannelItem.getRating());
        viewHolder.descriptionView.setText(ChannelItem.getDescription());
        com.bumptech.glide.b.t(this.context).p("https://"+ChannelItem.getImage())
                .R(R.color.black)
                .f(com.bumptech.glide.load.n.j.a_4)
                .q0(viewHolder.imageView);

        // Without a network connection, only a message is shown. No ad is requested and the
        // details screen does not open.
        viewHolder.rootLayout.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                setAdListener(new SliderAdCallback(this, ChannelItem));
                AdManager.showAd(this.context, adListener);
            } else
                e_2.b(this.context, this.context.getString(R.string.conne_msg1), 0).show();
        });
    }

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public class SliderViewHolder extends f_2.b {

        ImageView imageView;
        TextView titleView;
        TextView ratingView;
        TextView descriptionView;
        RelativeLayout rootLayout;

        public SliderViewHolder(View viewItem) {
            super(viewItem);
            imageView = viewItem.findViewById(com.applovin.mediation.adapters.facebook.R.id.image_view);
            titleView = viewItem.findViewById(R.id.titlemoviehome);
            ratingView = viewItem.findViewById(R.id.imdbrate);
            descriptionView = viewItem.findViewById(R.id.description);
            rootLayout = viewItem.findViewById(R.id.rootlayout);
        }
    }

}
