/*
 * Robolectric tests for the movie detail screen, the trailer player and the privacy page. The
 * detail tests pass the title, images and description as extras, then read the trailers and cast
 * the screen fetches for the given Id. An unknown Id must leave both lists without adapters and
 * the screen open. The player test checks the YouTube fragment's video id, the frame size and the
 * fullscreen flag. The privacy test checks the loaded HTML, back navigation, and the toast shown
 * when the page fails to load.
 */
package com.garmevia.vhdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MovieDetailTest extends AppTestBase {

    /**
     * Builds the detail intent. Only the Id varies between tests, and 999 serves as a movie with
     * no data.
     */
    private static Intent movie(String id) {
        return new Intent().putExtra("Id", id).putExtra("Title", "The Long Summer").putExtra("Image", "p101.jpg")
                .putExtra("Background", "b101.jpg").putExtra("deskripsi", "Friends spend one last summer together.");
    }

    @Test
    public void detailsShowExtrasTrailersAndCastAndATrailerTapOpensThePlayer() {
        MovieDetailActivity detail = start(MovieDetailActivity.class, movie("101"));
        View screen = detail.getWindow().getDecorView();
        assertEquals("The Long Summer", text(screen, R.id.txt_channelname));
        assertEquals("Friends spend one last summer together.", text(screen, R.id.txt_details));
        RecyclerView trailers = detail.findViewById(R.id.rvtrailer);
        RecyclerView cast = detail.findViewById(R.id.rvcast);
        assertEquals(2, trailers.getAdapter().getItemCount());
        // Movie 101 is expected to have two trailers and two cast members. The first cast row
        // shows the actor's name and the character's name.
        assertEquals("Official Trailer", text(row(trailers, 0), R.id.textName));
        assertEquals(2, cast.getAdapter().getItemCount());
        assertEquals("Ana Reyes", text(row(cast, 0), R.id.txtname));
        assertEquals("June", text(row(cast, 0), R.id.txtchar));

        // Tapping the second trailer opens VideoPlayerActivity with its key, yt101b. The started
        // intent is read from the application shadow rather than the activity's.
        row(trailers, 1).findViewById(R.id.rootLayout).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("yt101b", player.getStringExtra("url"));
    }

    @Test
    public void anUnknownMovieLeavesBothListsEmptyAndTheScreenOpen() {
        MovieDetailActivity detail = start(MovieDetailActivity.class, movie("999"));
        // With no data, neither list ever gets an adapter, and nothing finishes the activity.
        assertNull(((RecyclerView) detail.findViewById(R.id.rvtrailer)).getAdapter());
        assertNull(((RecyclerView) detail.findViewById(R.id.rvcast)).getAdapter());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void trailerPlayerPlaysTheKeyInAHalfHeightFrameAndFollowsFullscreen() {
        VideoPlayerActivity player = start(VideoPlayerActivity.class, new Intent().putExtra("url", "yt101a"));
        YouTubePlayerSupportFragment fragment =
                (YouTubePlayerSupportFragment) player.getSupportFragmentManager().findFragmentById(R.id.playerSection);
        assertEquals("yt101a", fragment.videoId);
        assertTrue(fragment.isPlaying());
        View frame = player.findViewById(R.id.playerSection);
        // The frame is as wide as the screen and half as tall, using integer division: 1080 wide
        // gives 540 high.
        int width = VideoPlayerActivity.getScreenWidth(player);
        assertEquals(width, frame.getLayoutParams().width);
        assertEquals(width / 2, frame.getLayoutParams().height);

        // The fragment's fullscreen changes set and then clear the activity's fullscreen flag.
        fragment.setFullscreen(true);
        assertTrue(player.fullscreen);
        fragment.setFullscreen(false);
        assertFalse(player.fullscreen);
    }

    @Test
    public void privacyPageShowsTheServerHtmlAndBackOpensHome() {
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, null);
        // Reads the HTML passed to loadDataWithBaseURL. It must contain the server's policy body
        // and a reference to the bundled custom font.
        String page = shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<body><h1>Privacy Policy</h1><p>This app stores"));
        assertTrue(page.contains("file:///assets/fonts/custom.ttf"));

        // Back from the privacy page returns to home and reuses it through CLEAR_TOP and
        // SINGLE_TOP.
        privacy.onBackPressed();
        Intent home = next(privacy);
        assertEquals(InterstitialAdHelper.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());

        // Pointing serverUrl at a path the server does not serve makes the page load fail, which
        // shows the nodata toast. The finally block restores the static URL so later tests are
        // unaffected.
        String server = ApiKeys.serverUrl;
        ApiKeys.serverUrl = server + "missing/";
        try {
            start(PrivacyPolicyActivity.class, null);
            assertEquals(privacy.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        } finally {
            ApiKeys.serverUrl = server;
        }
    }
}
