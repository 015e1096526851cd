/*
 * Shows a YouTube video in a full-screen activity. onCreate reads the "url" extra, hides the
 * system bars and sizes the playerSection frame from the screen width, then calls loadVideo.
 * loadVideo puts a new player fragment in that frame and initializes it, and on success the player
 * loads and plays the video and keeps the public fullscreen field updated. fragmentManager must be
 * assigned before loadVideo runs, which onCreate does.
 */
package com.garmevia.vhdmoviesonline2023;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class VideoPlayerActivity extends AppCompatActivity {
    String url;
    FrameLayout playerFrame;
    private YouTubePlayer youTubePlayer;
    private FragmentManager fragmentManager;
    public boolean fullscreen;

    /**
     * Reads the default display's width and height into a Point and returns only its x, the width
     * in pixels.
     */
    public static int getScreenWidth(Context c) {
        Display display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        return size.x;
    }

    private void loadVideo(final String url) {
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // replace swaps out any fragment already in playerSection, and commitAllowingStateLoss
        // lets the commit go through even after the activity's state has been saved.
        fragmentManager.beginTransaction().replace(R.id.playerSection, youTubePlayerFragment).commitAllowingStateLoss();

        youTubePlayerFragment.initialize("YOUR_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // On a restored player the callback does nothing, so youTubePlayer keeps its
                // earlier value and no video is loaded again.
                if (!wasRestored) {

                    youTubePlayer = player;

                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.setFullscreenControlFlags(4);
                    // The library's loadVideo takes a video id, so the "url" extra is passed on as
                    // that id.
                    youTubePlayer.loadVideo(url);
                    youTubePlayer.play();
                    // Tracks the player's fullscreen state
                    youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean b) {
                            fullscreen = b;
                        }
                    });
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

                // Failure is only logged, and the frame stays empty.
                Log.d("errorMessage:", errorReason.toString());


            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bwcwjfzqouirj);
        // Hides the status bar and the navigation bar so the player gets the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        intent.getStringExtra("movid");

        fragmentManager = getSupportFragmentManager();
        playerFrame = findViewById(R.id.playerSection);
        // For example, a width of 1081 gives a frame of 1081 by 540, since integer division drops
        // the remainder.
        int width = getScreenWidth(this);


        // Player frame is half as tall as the screen is wide
        playerFrame.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));

        loadVideo(url);
    }
}
