// Stand-in for the YouTube Android Player API's support fragment (not served here). No video is
// rendered: the fragment is its own player, keeps the video id it was given and reports itself
// playing once play() is called. Initialisation succeeds when the fragment starts.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

    public String videoId;
    public PlayerStyle playerStyle;
    public int fullscreenControlFlags;
    private boolean playing;
    private OnInitializedListener initializedListener;
    private OnFullscreenListener fullscreenListener;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        initializedListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (initializedListener != null) {
            initializedListener.onInitializationSuccess(this, this, false);
            initializedListener = null;
        }
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        playerStyle = style;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        fullscreenControlFlags = flags;
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void play() {
        playing = true;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }
}
