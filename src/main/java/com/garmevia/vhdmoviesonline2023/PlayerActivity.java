package com.garmevia.vhdmoviesonline2023;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DurationDatabase;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Plays the first quality of film_url and lists the film labels to switch quality. Leaving the
 * screen writes the movie, with how far it was watched, into the watch history.
 */
public class PlayerActivity extends AppCompatActivity {

    VideoView videoView;
    ArrayList<String> streamUrls;
    String movieId, title, rating, thumb, imageBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        Intent intent = getIntent();
        movieId = intent.getStringExtra("Id");
        title = intent.getStringExtra("title");
        rating = intent.getStringExtra("rating");
        thumb = intent.getStringExtra("thumb");
        imageBg = intent.getStringExtra("image_bg");
        streamUrls = intent.getStringArrayListExtra("film_url");

        videoView = findViewById(R.id.video_view);
        ListView qualityList = findViewById(R.id.quality_list);
        qualityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, intent.getStringArrayListExtra("film")));
        qualityList.setOnItemClickListener((parent, view, position, id) -> play(streamUrls.get(position)));
        play(streamUrls.get(0));
    }

    private void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * One history row per movie: the old row is deleted before the new one is written.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DurationDatabase history = new DurationDatabase(this);
        history.deleteMovie(movieId);
        ContentValues values = new ContentValues();
        values.put("idmovie", movieId);
        values.put("title", title);
        values.put("rating", rating);
        values.put("image", thumb);
        values.put("image_bg", imageBg);
        values.put("duration", minutes(videoView.getCurrentPosition()));
        values.put("durationfull", minutes(videoView.getDuration()));
        history.insert4("vibdiuqjmtxt", values, null);
        history.close();
    }

    private static String minutes(int millis) {
        return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }
}
