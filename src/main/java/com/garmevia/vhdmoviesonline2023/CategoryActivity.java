/*
 * Shows one category's movies in a grid under the category's name and image. onCreate reads the
 * extras and sets up the grid. If a connection exists, it starts MoviesLoader, which fetches the
 * category by its id in the background and parses the STREAME array into the movies list before
 * attaching the adapter.
 */
package com.garmevia.vhdmoviesonline2023;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.core.network.ApiClient;
import app.home.adapters.MovieGridAdapter;
import app.home.api.ItemOffsetDecoration;
import app.home.models.ChannelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category's movies in a grid, under the category's image and name (extras Id, name,
 * hellprint).
 */
public class CategoryActivity extends AppCompatActivity {

    RecyclerView moviesList;
    /**
     * Filled only by MoviesLoader's onPostExecute; it starts empty, so the grid shows nothing
     * until the fetch ends.
     */
    ArrayList<ChannelItem> movies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        Intent intent = getIntent();
        String categoryId = intent.getStringExtra("Id");
        ((TextView) findViewById(R.id.txt_channelname)).setText(intent.getStringExtra("name"));
        Glide.with(this).load("https://" + intent.getStringExtra("hellprint")).placeholder(R.color.colorPrimary)
                .error(R.color.colorPrimary).centerCrop().into((ImageView) findViewById(R.id.img_channel));

        moviesList = findViewById(R.id.vertical_courses_list);
        // The column count comes from a resource, so it can differ per screen configuration.
        moviesList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.number_of_column)));
        moviesList.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));

        if (ApiClient.isNetworkAvailable(this)) {
            // The category id goes straight after index 8's part, followed by the token parameter
            // and format suffix; offline, no request is made and the grid stays empty.
            new MoviesLoader().execute(ApiKeys.getInstance().getApiKey(1) + ApiKeys.getInstance().getApiKey(2) + ApiKeys.getInstance().getApiKey(8) +
                    categoryId + "&wzilnsaovbqj=" + ApiKeys.token + ApiKeys.urlSuffix);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class MoviesLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return ApiClient.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // On a failed or empty answer no adapter is set.
            if (result == null || result.length() == 0) {
                return;
            }
            try {
                JSONArray array = new JSONObject(result).getJSONArray("STREAME");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ChannelItem movie = new ChannelItem();
                    movie.setId(object.getInt("id"));
                    movie.setTitle(object.getString("channel_title"));
                    movie.setRating(object.getString("channel_rating"));
                    movie.setImage(object.getString("channel_thumbnail"));
                    movie.setImageBg(object.getString("imgbackground"));
                    movie.setDuration(object.getString("duration"));
                    movies.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set even after a parse error, so entries parsed before the failing one are still
            // shown.
            moviesList.setAdapter(new MovieGridAdapter(CategoryActivity.this, movies));
        }
    }
}
