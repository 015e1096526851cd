/*
 * Shows one movie's detail screen using values passed in the launching Intent. The screen has a
 * title, a description, a logo and a background loaded by Glide from TMDB image paths, and two
 * horizontal lists. When the network is available, two AsyncTasks fetch the movie's videos and
 * credits from the TMDB API. Back on the main thread, each task parses its JSON into its list and
 * attaches a new adapter. Offline, nothing is fetched and both lists stay empty.
 */
package com.garmevia.vhdmoviesonline2023;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.core.network.ApiClient;
import app.home.adapters.CastAdapter;
import app.home.adapters.VideoAdapter;
import app.home.models.CastItem;
import app.home.models.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetailActivity extends AppCompatActivity {

    ImageView logoView;
    ImageView backgroundView;
    TextView titleView;
    TextView detailsView;
    RecyclerView trailersList;
    RecyclerView castList;
    VideoAdapter videoAdapter;
    CastAdapter castAdapter;
    String title;
    String description;
    String logo;
    String background;

    /**
     * TMDB movie id taken from the Id extra. It forms the path of both API requests.
     */
    String movieId;
    /**
     * Filled only by VideoLoader and CastLoader respectively. Each list goes to its adapter once
     * parsing ends.
     */
    ArrayList<VideoItem> videos;
    ArrayList<CastItem> cast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgipurzjxnzti);

        Intent intent = getIntent();
        // These extra keys must match what the launching screen puts. A missing Id gives null,
        // which string concatenation turns into the text null inside the request URLs.
        movieId = intent.getStringExtra("Id");
        logo = intent.getStringExtra("Image");
        background = intent.getStringExtra("Background");
        title = intent.getStringExtra("Title");
        description = intent.getStringExtra("deskripsi");

        logoView = findViewById(R.id.img_channelll);
        backgroundView = findViewById(R.id.img_channel);
        titleView = findViewById(R.id.txt_channelname);
        detailsView = findViewById(R.id.txt_details);
        trailersList = findViewById(R.id.rvtrailer);
        castList = findViewById(R.id.rvcast);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }


        videos = new ArrayList<>();
        cast = new ArrayList<>();

        titleView.setText(title);
        detailsView.setText(description);
        // The extras hold image paths, so each one is appended to the TMDB w300 image base. The
        // view shows black while the image loads and when it fails.
        Glide.with(this).load("https://www.themoviedb.org/t/p/w300/" + logo).placeholder(R.color.black).error(R.color.black).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(logoView);
        Glide.with(this).load("https://www.themoviedb.org/t/p/w300/" + background).placeholder(R.color.black).error(R.color.black).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(backgroundView);

        trailersList.setHasFixedSize(false);
        trailersList.setNestedScrollingEnabled(false);
        // Both lists scroll sideways, and nested scrolling is turned off for each.
        trailersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        castList.setHasFixedSize(false);
        castList.setNestedScrollingEnabled(false);
        castList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Offline, no task starts and neither list gets an adapter.
        if(ApiClient.isNetworkAvailable(this)){
            new VideoLoader().execute(ApiKeys.tmdbUrl + movieId + "/videos?api_key=YOUR_TMDB_API_KEY");
            new CastLoader().execute(ApiKeys.tmdbUrl+movieId+"/credits?api_key=YOUR_TMDB_API_KEY");
        }
    }

    /**
     * Fetches the body on a worker thread, then parses it on the main thread, where touching views
     * and the videos list is allowed.
     */
    private class VideoLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            return ApiClient.fetch(strings[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A null or empty body leaves the trailer list without an adapter.
            if(s == null || s.length() == 0){

            }else{
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");

                    // Each result needs both name and key. getString throws on a missing key,
                    // which ends the loop but keeps the items already added. Example: if the third
                    // of five results lacks key, two trailers are shown.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        VideoItem videoItem = new VideoItem();

                        videoItem.setTitle(object.getString("name"));
                        videoItem.setVideoId(object.getString("key"));


                        videos.add(videoItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is attached even after a parse error, so partial results still
                // appear.
                videoAdapter = new VideoAdapter(getApplicationContext(), videos);
                trailersList.setAdapter(videoAdapter);
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Same flow as VideoLoader, but it reads the cast array of the credits response. Each entry
     * needs name, character and profile_path.
     */
    private class CastLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            return ApiClient.fetch(strings[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s == null || s.length() == 0){

            }else{
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("cast");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        CastItem castItem = new CastItem();

                        castItem.setName(object.getString("name"));
                        castItem.setCharacter(object.getString("character"));
                        castItem.setProfileImage(object.getString("profile_path"));


                        cast.add(castItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                castAdapter = new CastAdapter(getApplicationContext(), cast);
                castList.setAdapter(castAdapter);
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }


}
