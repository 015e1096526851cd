package com.garmevia.vhdmoviesonline2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.network.ApiClient;
import app.database.DurationDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Plays the first quality of film_url and lists the film labels to switch quality. The subs labels
 * pick a SubRip subtitle from subs_url ("Off" first), shown over the video. Leaving the screen
 * writes the movie, with how far it was watched, into the watch history.
 */
public class PlayerActivity extends AppCompatActivity {

    VideoView videoView;
    TextView subtitleView;
    ArrayList<String> streamUrls, subtitleUrls;
    String movieId, title, rating, thumb, imageBg;
    final ArrayList<Cue> cues = new ArrayList<>();
    SubtitleLoader subtitleLoader;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable subtitleTick = new Runnable() {
        @Override
        public void run() {
            showCue();
            handler.postDelayed(this, 500);
        }
    };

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
        subtitleUrls = intent.getStringArrayListExtra("subs_url");

        videoView = findViewById(R.id.video_view);
        ListView qualityList = findViewById(R.id.quality_list);
        qualityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, intent.getStringArrayListExtra("film")));
        qualityList.setOnItemClickListener((parent, view, position, id) -> play(streamUrls.get(position)));
        subtitleView = findViewById(R.id.subtitle_text);
        ListView subtitleList = findViewById(R.id.subtitle_list);
        subtitleList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, intent.getStringArrayListExtra("subs")));
        subtitleList.setOnItemClickListener((parent, view, position, id) -> chooseSubtitle(position));
        play(streamUrls.get(0));
    }

    private void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * Position 0 is "Off": the line is cleared and nothing is fetched. The cues of an earlier
     * choice are dropped, and its fetch, if still running, is cancelled.
     */
    private void chooseSubtitle(int position) {
        if (subtitleLoader != null) {
            subtitleLoader.cancel(true);
        }
        cues.clear();
        subtitleView.setText("");
        if (position > 0) {
            subtitleLoader = new SubtitleLoader();
            subtitleLoader.execute(subtitleUrls.get(position));
        }
    }

    /**
     * Shows the text of the cue whose range holds the video's position, and nothing between cues.
     */
    private void showCue() {
        int position = videoView.getCurrentPosition();
        String text = "";
        for (Cue cue : cues) {
            if (cue.start <= position && position <= cue.end) {
                text = cue.text;
                break;
            }
        }
        subtitleView.setText(text);
    }

    static class Cue {
        int start, end;
        String text;
    }

    /**
     * SubRip: blocks split by a blank line, each a number line, "hh:mm:ss,mmm --> hh:mm:ss,mmm" and
     * one or more text lines.
     */
    static ArrayList<Cue> parseSubRip(String srt) {
        ArrayList<Cue> parsed = new ArrayList<>();
        for (String block : srt.replace("\r", "").trim().split("\n\\s*\n")) {
            String[] lines = block.split("\n");
            String[] times = lines[1].split("-->");
            Cue cue = new Cue();
            cue.start = millis(times[0]);
            cue.end = millis(times[1]);
            cue.text = String.join("\n", Arrays.copyOfRange(lines, 2, lines.length));
            parsed.add(cue);
        }
        return parsed;
    }

    private static int millis(String time) {
        String[] parts = time.trim().split("[:,.]");
        return ((Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(parts[2])) * 1000
                + Integer.parseInt(parts[3]);
    }

    @SuppressLint("StaticFieldLeak")
    private class SubtitleLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return ApiClient.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                cues.addAll(parseSubRip(result));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(subtitleTick);
    }

    /**
     * One history row per movie: the old row is deleted before the new one is written.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(subtitleTick);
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
        history.insert("vibdiuqjmtxt", values, null);
        history.close();
    }

    private static String minutes(int millis) {
        return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }
}
