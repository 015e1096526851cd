/*
 * Shows one movie's details and lets the user play or save it. Name, image references and duration
 * come from the intent extras, while description, rating and view count come from DetailLoader,
 * which starts only when online. The Save button toggles the movie's row in HomeMovieDatabase and
 * relabels itself from that database after each change. Play forwards the extras to
 * StreamActivity.
 */
package com.garmevia.vhdmoviesonline2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.core.network.ApiClient;
import app.database.HomeMovieDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A movie's details: name and images from the extras, description, rating and view count fetched
 * by Id. Play opens StreamActivity; Save adds the movie to the saved movies, or removes it.
 */
public class ChannelDetailActivity extends AppCompatActivity {

    /**
     * description and rating stay null until DetailLoader succeeds, so saving before that stores
     * nulls in those columns.
     */
    String movieId, channelName, image, duration, imageBg, description, rating;
    TextView detailsView, ratingView, viewCountView;
    Button saveButton;
    HomeMovieDatabase homeDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);

        Intent intent = getIntent();
        movieId = intent.getStringExtra("Id");
        channelName = intent.getStringExtra("ChannelName");
        image = intent.getStringExtra("Image");
        duration = intent.getStringExtra("Duration");
        imageBg = intent.getStringExtra("Imageimgbackground");
        homeDatabase = new HomeMovieDatabase(this);

        ((TextView) findViewById(R.id.txt_channelname)).setText(channelName);
        Glide.with(this).load("https://" + image).placeholder(R.color.black).error(R.color.black).centerCrop().into((ImageView) findViewById(R.id.img_channelll));
        Glide.with(this).load("https://" + imageBg).placeholder(R.color.black).error(R.color.black).centerCrop().into((ImageView) findViewById(R.id.img_channel));
        detailsView = findViewById(R.id.txt_details);
        ratingView = findViewById(R.id.rating);
        viewCountView = findViewById(R.id.view_counter);
        saveButton = findViewById(R.id.save_button);
        // Sets the button label from the database before any click.
        showSaved();

        // The Image and Imageimgbackground extras are passed on under the keys thumb and image_bg.
        findViewById(R.id.play_button).setOnClickListener(v -> {
            Intent streamIntent = new Intent(this, StreamActivity.class);
            streamIntent.putExtra("Id", movieId);
            streamIntent.putExtra("ChannelName", channelName);
            streamIntent.putExtra("thumb", image);
            streamIntent.putExtra("image_bg", imageBg);
            streamIntent.putExtra("Duration", duration);
            startActivity(streamIntent);
        });
        saveButton.setOnClickListener(v -> {
            // Toggle: a saved movie is deleted, otherwise a new row is inserted; the lookup by
            // movieId decides which.
            if (homeDatabase.hasMovie(movieId)) {
                homeDatabase.deleteMovie(movieId);
            } else {
                ContentValues values = new ContentValues();
                values.put("id", movieId);
                values.put("title", channelName);
                values.put("rating", rating);
                // The description goes into the column named liat.
                values.put("liat", description);
                values.put("image", image);
                homeDatabase.insert("htbwvmphtpat", values, null);
                homeDatabase.close();
            }
            showSaved();
        });

        // Offline, no details are fetched, and the description, rating and count stay unset.
        if (ApiClient.isNetworkAvailable(this)) {
            // Index 9's part is followed directly by the movie id, then the token parameter and
            // format suffix.
            new DetailLoader().execute(ApiKeys.getInstance().getApiKey(1) + ApiKeys.getInstance().getApiKey(2) + ApiKeys.getInstance().getApiKey(9) +
                    movieId + "&wzilnsaovbqj=" + ApiKeys.token + ApiKeys.urlSuffix);
        }
    }

    private void showSaved() {
        saveButton.setText(homeDatabase.hasMovie(movieId) ? "Remove" : "Save");
    }

    @SuppressLint("StaticFieldLeak")
    private class DetailLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return ApiClient.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null || result.length() == 0) {
                return;
            }
            try {
                // Only the first entry of STREAME is used; an empty array throws JSONException,
                // which is caught below and leaves the views unset.
                JSONObject object = new JSONObject(result).getJSONArray("STREAME").getJSONObject(0);
                description = object.getString("channel_desc");
                rating = object.getString("channel_rating");
                // Html.fromHtml renders the description's markup as styled text.
                detailsView.setText(Html.fromHtml(description));
                ratingView.setText(rating);
                viewCountView.setText(object.getString("Counter"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
