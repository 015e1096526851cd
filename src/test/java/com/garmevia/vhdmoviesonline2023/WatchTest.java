/*
 * Tests the watch path from details to playback. ChannelDetailActivity shows fetched data, toggles
 * a saved movie and forwards extras to StreamActivity. StreamActivity turns the server's link for
 * a movie into quality, URL and subtitle lists and then opens PlayerActivity, a viewer intent, or
 * nothing. PlayerActivity plays the chosen quality, keeps one DurationDatabase history row per
 * movie across pauses, and shows subtitle cues by position. Saved movies and history are checked
 * again through home.
 */
package com.garmevia.vhdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.VideoView;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.database.DurationDatabase;
import app.database.HomeMovieDatabase;

public class WatchTest extends AppTestBase {

    /**
     * Builds the intent that StreamActivity and PlayerActivity read. The image extras follow the
     * server's img path pattern: id 4 gives 4.png and 4-bg.png.
     */
    private static Intent movie(String id) {
        return new Intent().putExtra("Id", id).putExtra("ChannelName", "Movie " + id).putExtra("Duration", "0")
                .putExtra("thumb", "localhost:18080/img/" + id + ".png").putExtra("image_bg", "localhost:18080/img/" + id + "-bg.png");
    }

    @Test
    public void channelDetailsShowFetchedDataPlayAndToggleSaved() {
        // Details read Image and Imageimgbackground, and the play step later expects them
        // forwarded as thumb and image_bg.
        Intent intent = movie("1").putExtra("ChannelName", "Star Wars Saga").putExtra("Image", "localhost:18080/img/1.png")
                .putExtra("Imageimgbackground", "localhost:18080/img/1-bg.png");
        ChannelDetailActivity detail = start(ChannelDetailActivity.class, intent);
        // The title comes from the extra, while the description, rating and view count come from
        // the server.
        assertEquals("Star Wars Saga", text(detail.getWindow().getDecorView(), R.id.txt_channelname));
        assertEquals("A galaxy at war.", text(detail.getWindow().getDecorView(), R.id.txt_details));
        assertEquals("8.1", text(detail.getWindow().getDecorView(), R.id.rating));
        assertEquals("1520", text(detail.getWindow().getDecorView(), R.id.view_counter));

        Button save = detail.findViewById(R.id.save_button);
        assertEquals("Save", save.getText().toString());
        // Save inserts the movie into HomeMovieDatabase and relabels the button Remove. A second
        // tap deletes it and restores Save.
        save.performClick();
        assertEquals("Remove", save.getText().toString());
        assertTrue(new HomeMovieDatabase(context()).hasMovie("1"));
        // The home slider shows the saved movie, and its description keeps the HTML tags as
        // literal text.
        SliderView slider = start(InterstitialAdHelper.class, null).findViewById(R.id.slider);
        assertEquals("Star Wars Saga", text(slider, R.id.titlemoviehome));
        assertEquals("<b>A galaxy</b> at war.", text(slider, R.id.description));
        save.performClick();
        assertEquals("Save", save.getText().toString());
        assertFalse(new HomeMovieDatabase(context()).hasMovie("1"));

        // Play forwards Id, ChannelName and Duration unchanged and renames the two image extras.
        detail.findViewById(R.id.play_button).performClick();
        Intent stream = next(detail);
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        for (String key : new String[]{"Id", "ChannelName", "Duration"}) {
            assertEquals(intent.getStringExtra(key), stream.getStringExtra(key));
        }
        assertEquals("localhost:18080/img/1.png", stream.getStringExtra("thumb"));
        assertEquals("localhost:18080/img/1-bg.png", stream.getStringExtra("image_bg"));
    }

    @Test
    public void streamOffersQualitiesFromTheLinkAndOpensThePlayer() {
        StreamActivity stream = start(StreamActivity.class, movie("1"));
        // Movie 1's link offers itags 37, 22 and 18, listed as 1080, 720 and 360 in that order.
        String link = "http://localhost:18080/video/1?itag=";
        assertEquals(Arrays.asList("1080", "720", "360"), stream.qualityLabels);
        assertEquals(Arrays.asList(link + "37", link + "22", link + "18"), stream.streamUrls);
        assertEquals(Arrays.asList("Off", "English"), stream.subtitleLabels);

        // Once streams are found, StreamActivity opens the player without user input. It passes
        // the three lists along with the rating and views it fetched.
        Intent player = next(stream);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1", player.getStringExtra("Id"));
        assertEquals("Movie 1", player.getStringExtra("title"));
        assertEquals(stream.streamUrls, player.getStringArrayListExtra("film_url"));
        assertEquals(stream.qualityLabels, player.getStringArrayListExtra("film"));
        assertEquals(stream.subtitleLabels, player.getStringArrayListExtra("subs"));
        assertEquals("8.1", player.getStringExtra("rating"));
        assertEquals("1520", player.getStringExtra("views"));
        assertEquals("localhost:18080/img/1.png", player.getStringExtra("thumb"));
        assertEquals("localhost:18080/img/1-bg.png", player.getStringExtra("image_bg"));
        assertEquals("0", player.getStringExtra("Duration"));
    }

    @Test
    public void streamRulesForOtherLinksSourcesAndTypes() {
        // Movies 2 and 3 give fewer qualities, and movie 4's plain mp4 link becomes a single HD
        // entry.
        assertEquals(Arrays.asList("720", "360"), start(StreamActivity.class, movie("2")).qualityLabels);
        assertEquals(Arrays.asList("360"), start(StreamActivity.class, movie("3")).qualityLabels);
        StreamActivity other = start(StreamActivity.class, movie("4"));
        assertEquals(Arrays.asList("HD"), other.qualityLabels);
        assertEquals(Arrays.asList("http://localhost:18080/video/4.mp4"), other.streamUrls);
        // Clears the player launch left by movie 4, so the next checks read only their own
        // launches.
        shadowOf(other).clearNextStartedActivities();

        // Movie 5 opens its watch page with ACTION_VIEW. Movie 7 and unknown movie 99 start
        // nothing, and 99 also leaves no qualities.
        Intent view = next(start(StreamActivity.class, movie("5")));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:18080/watch/5", view.getDataString());
        assertNull(next(start(StreamActivity.class, movie("7"))));
        StreamActivity unknown = start(StreamActivity.class, movie("99"));
        assertTrue(unknown.qualityLabels.isEmpty());
        assertNull(next(unknown));

        // This executor runs each task and then cuts the network, so the result arrives offline
        // and shows the nodata toast instead of a player.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            task.run();
            offline();
        });
        assertNull(next(start(StreamActivity.class, movie("1"))));
        assertEquals(context().getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerPlaysSwitchesQualityAndRecordsOneHistoryRow() {
        // Two URLs in quality order, and the player starts on the first.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://localhost:18080/v?itag=37", "http://localhost:18080/v?itag=22"));
        Intent intent = movie("1").putExtra("title", "Star Wars Saga").putExtra("rating", "8.1")
                .putExtra("film", new ArrayList<>(Arrays.asList("1080", "720"))).putExtra("film_url", urls)
                .putExtra("subs", new ArrayList<>(Arrays.asList("Off")));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        VideoView video = controller.get().findViewById(R.id.video_view);
        assertEquals(urls.get(0), shadowOf(video).getVideoURIString());
        ListView qualities = controller.get().findViewById(R.id.quality_list);
        assertEquals(2, qualities.getAdapter().getCount());
        // Picking list row 1 switches the video to the second URL.
        qualities.performItemClick(null, 1, 1);
        assertEquals(urls.get(1), shadowOf(video).getVideoURIString());

        // A 95 s video seeked to 65 s is stored as 1:05 of 1:35 in minutes:seconds. Pausing twice
        // still leaves a single row for movie 1.
        shadowOf(video).setDuration(95000);
        video.seekTo(65000);
        controller.pause().resume().pause();

        DurationDatabase history = new DurationDatabase(context());
        assertEquals(1, history.getAllMovies().size());
        assertEquals("1:05", history.getDuration("1"));
        assertEquals("1:35", history.getDurationFull("1"));
        // Home's history row shows the title, and the rating after one leading character, which
        // substring(1) drops.
        InterstitialAdHelper home = start(InterstitialAdHelper.class, null);
        assertEquals("Star Wars Saga", text(row(home.findViewById(R.id.history_list), 0), R.id.text));
        assertEquals("8.1", text(row(home.findViewById(R.id.history_list), 0), R.id.rating).substring(1));
    }

    @Test
    public void playerShowsTheChosenSubtitleCueAndOffClearsIt() {
        // Plays movie 1 through the intent StreamActivity built, so the English subtitle entry is
        // present.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, next(start(StreamActivity.class, movie("1")))).setup();
        View screen = controller.get().getWindow().getDecorView();
        ListView subtitles = controller.get().findViewById(R.id.subtitle_list);
        VideoView video = controller.get().findViewById(R.id.video_view);
        // Chooses English, and idle() lets the subtitle load finish before seeking.
        subtitles.performItemClick(null, 1, 1);
        idle();
        video.seekTo(7000);
        // Half a second of looper time lets the player update the cue text. At 7 s a two-line cue
        // shows, and at 5 s none does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("The galaxy is at war.\nChoose a side.", text(screen, R.id.subtitle_text));
        video.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", text(screen, R.id.subtitle_text));

        // Choosing Off at row 0 keeps the text empty even at a position that has a cue.
        subtitles.performItemClick(null, 0, 0);
        video.seekTo(7000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", text(screen, R.id.subtitle_text));
    }
}
