/*
 * Tests the launch path. SplashActivity animates its logo, checks the server, stores ad unit ids
 * and settings in TypeIdDatabase, then opens home. It also reaches home when the check fails, when
 * the answer is empty, or when nothing is listening. Another test covers the no-network toast
 * after connectivity drops, and the last covers what home sets up on first start and after
 * recreation. The tests that change the static ApiKeys.serverUrl restore it in finally, and the
 * base class resets the AsyncTask executor before each test.
 */
package com.garmevia.vhdmoviesonline2023;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import app.database.TypeIdDatabase;
import app.home.fragments.MainFragment;

public class StartTest extends AppTestBase {

    /**
     * Uses the package's launcher intent and only creates the activity, so tests can inspect its
     * state before start and resume.
     */
    private ActivityController<SplashActivity> launchSplash() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).create();
    }

    @Test
    public void splashAnimatesStoresAdIdsLoadsSettingsAndOpensHome() {
        ActivityController<SplashActivity> controller = launchSplash();
        SplashActivity splash = controller.get();
        ImageView logo = splash.findViewById(R.id.imageView);
        // Right after create, the logo has a drawable and a one-second animation, and home has not
        // been started yet.
        assertNotNull(logo.getDrawable());
        assertEquals(1000, logo.getAnimation().getDuration());
        assertNull(next(splash));

        // Moving to visible and advancing two seconds lets the server check and the move to home
        // complete.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Each setting from the server is stored under its own type and read back here by that
        // type.
        TypeIdDatabase ids = new TypeIdDatabase(context());
        assertEquals("inter-unit-1", ids.getIdByType("Applovininter"));
        assertEquals("reward-unit-1", ids.getIdByType("Applovinrewards"));
        assertEquals("on", ids.getIdByType("Kondisi"));
        assertEquals("fb-unit-1", ids.getIdByType("FBinters"));
        assertEquals("Movies", SplashActivity.appName);
        assertEquals(InterstitialAdHelper.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedServerCheckOpensHomeThroughFallback() {
        String server = ApiKeys.serverUrl;
        // A path the server does not serve makes the check fail. Home still opens, and no ad id is
        // stored, so the lookup gives the empty string.
        ApiKeys.serverUrl = server + "missing/";
        try {
            SplashActivity splash = launchSplash().start().resume().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            assertEquals(InterstitialAdHelper.class.getName(), next(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertEquals("", new TypeIdDatabase(context()).getIdByType("Applovininter"));
        } finally {
            ApiKeys.serverUrl = server;
        }
    }

    @Test
    public void splashOpensHomeWhenSettingsAreMalformedOrTheServerIsUnreachable() throws Exception {
        String server = ApiKeys.serverUrl;
        // Port 0 picks a free port. Every path answers 200 with an empty JSON object, so none of
        // the expected keys are present.
        HttpServer emptyAnswers = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        emptyAnswers.createContext("/", exchange -> {
            // The length 2 matches the two bytes of {} written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        emptyAnswers.start();
        ApiKeys.serverUrl = "http://localhost:" + emptyAnswers.getAddress().getPort() + "/";
        try {
            // Each of two launches must still reach home. Stopping the server inside the loop is
            // what makes the second launch differ from the first.
            for (int run = 0; run < 2; run++) {
                SplashActivity splash = launchSplash().start().resume().visible().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertEquals(InterstitialAdHelper.class.getName(), next(splash).getComponent().getClassName());
                // the second run finds nothing listening
                emptyAnswers.stop(0);
            }
        } finally {
            ApiKeys.serverUrl = server;
        }
    }

    @Test
    public void splashShowsNoNetworkToastWhenTheConnectionDropsAfterTheServerCheck() {
        // Connectivity is lost at the moment an AsyncTask reaches the executor. The task body then
        // runs on a separate thread that the caller waits for before returning.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            offline();
            Thread background = new Thread(task);
            background.start();
            try {
                background.join();
            } catch (InterruptedException e) {
                // An interrupt during the wait fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        });
        launchSplash().start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time deliver the outcome, which must be the no-network toast.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSetsUpAdsAsksForNotificationsAndFillsItsLists() {
        // Launched without granting POST_NOTIFICATIONS, so home must request exactly that
        // permission.
        InterstitialAdHelper home = start(InterstitialAdHelper.class, null);

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
        // Home startup creates both ad objects and keeps them in static fields.
        assertNotNull(InterstitialAdHelper.interstitialAd);
        assertNotNull(InterstitialAdHelper.rewardedAd);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // The counts come from the server's lists: 3 categories, 8 latest and 3 popular.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.category_list)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.latest_list)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.popular_list)).getAdapter().getItemCount());

        // After recreation exactly one MainFragment is attached, so home must not add a second one
        // on restore.
        InterstitialAdHelper recreated = Robolectric.buildActivity(InterstitialAdHelper.class).setup().recreate().get();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).count());
    }
}
