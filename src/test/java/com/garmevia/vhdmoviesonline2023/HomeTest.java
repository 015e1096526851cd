/*
 * Robolectric tests of the home screen (InterstitialAdHelper), its search and category screens,
 * and two animation helpers, all run against data from StandInServer and the local databases. Each
 * test seeds data or drives the UI, drains the looper, then checks views and the intent the
 * activity tried to start. They cover saved movies in the slider, watch history, search and menu
 * navigation, the ad replaced on a tap, the offline toast, the category grid, search keyword
 * handling, and fade and slider page transitions.
 */
package com.garmevia.vhdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.database.DurationDatabase;
import app.database.HomeMovieDatabase;
import app.home.adapters.MovieSliderAdapter;
import app.home.models.ChannelItem;
import app.home.utils.AnimationUtils2;

public class HomeTest extends AppTestBase {

    /**
     * Grants POST_NOTIFICATIONS before launch. StartTest, which does not grant it, checks that
     * home asks for it.
     */
    private InterstitialAdHelper startHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return start(InterstitialAdHelper.class, null);
    }

    /**
     * The search field is the action view of the toolbar menu item R.id.search.
     */
    private static SearchView searchView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    @Test
    public void homeShowsSavedMoviesAndHistoryAndOpensSearchAndPrivacy() {
        // Seeds one saved movie and one history row before launch, so home finds them when it
        // builds the slider and the history list.
        ContentValues saved = new ContentValues();
        saved.put("id", 3);
        saved.put("title", "Night Train");
        new HomeMovieDatabase(context()).insert("htbwvmphtpat", saved, null);
        ContentValues watched = new ContentValues();
        watched.put("idmovie", 8);
        watched.put("title", "Ocean Deep");
        watched.put("duration", "0:40");
        new DurationDatabase(context()).insert("vibdiuqjmtxt", watched, null);

        InterstitialAdHelper home = startHome();
        SliderView slider = home.findViewById(R.id.slider);
        // One saved movie gives one slider page.
        assertEquals(1, slider.getChildCount());
        assertEquals("Night Train", text(slider, R.id.titlemoviehome));
        View history = row(home.findViewById(R.id.history_list), 0);
        assertEquals("Ocean Deep", text(history, R.id.text));
        // The history row shows the stored watched position, 0:40, as its counter.
        assertEquals("0:40", text(history, R.id.view_counter));

        // Submitting the query starts SearchActivity with the text in the cai extra. The settings
        // menu item then opens the privacy page.
        searchView(home).setQuery("star wars", true);
        Intent search = next(home);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("star wars", search.getStringExtra("cai"));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.setting, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void tapWithNoAdReadyRequestsTheNextAdAndOpensDetails() {
        InterstitialAdHelper home = startHome();
        // Keeps the ad created at startup, to detect that the tap replaces it with a new instance.
        MaxInterstitialAd shown = InterstitialAdHelper.interstitialAd;

        // Taps the first latest row. With no ad ready, a new interstitial is requested and details
        // open right away.
        row(home.findViewById(R.id.latest_list), 0).findViewById(R.id.rootLayout).performClick();

        assertNotSame(shown, InterstitialAdHelper.interstitialAd);
        Intent details = next(home);
        assertEquals(ChannelDetailActivity.class.getName(), details.getComponent().getClassName());
        // The extras come from movie 8, the first latest item, and Duration is passed as the
        // string 0.
        assertEquals("8", details.getStringExtra("Id"));
        assertEquals("Ocean Deep", details.getStringExtra("ChannelName"));
        assertEquals("localhost:18080/img/8.png", details.getStringExtra("Image"));
        assertEquals("localhost:18080/img/8-bg.png", details.getStringExtra("Imageimgbackground"));
        assertEquals("0", details.getStringExtra("Duration"));
    }

    @Test
    public void offlineTapOnlyShowsTheConnectionToast() {
        InterstitialAdHelper home = startHome();
        // The network is cut after home has loaded, so only the tap sees no connection.
        offline();

        row(home.findViewById(R.id.popular_list), 0).findViewById(R.id.rootLayout).performClick();

        assertEquals(home.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        // Offline, no activity starts and only the toast appears.
        assertNull(next(home));
    }

    @Test
    public void categoryTapOpensItsMoviesInAGrid() {
        InterstitialAdHelper home = startHome();
        // The first category row carries id 1, the name Action, and its image under hellprint.
        row(home.findViewById(R.id.category_list), 0).findViewById(R.id.rootLayout).performClick();
        Intent intent = next(home);
        assertEquals("1", intent.getStringExtra("Id"));
        assertEquals("Action", intent.getStringExtra("name"));
        assertEquals("localhost:18080/img/action.png", intent.getStringExtra("hellprint"));

        // Feeding the captured intent to CategoryActivity checks that both screens agree on the
        // extra keys.
        CategoryActivity category = start(CategoryActivity.class, intent);
        assertEquals("Action", text(category.getWindow().getDecorView(), R.id.txt_channelname));
        assertNotNull(((ImageView) category.findViewById(R.id.img_channel)).getDrawable());
        RecyclerView grid = category.findViewById(R.id.vertical_courses_list);
        // The grid has three columns, and the first item shows its length formatted as 1:30:00.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Ocean Deep", text(row(grid, 0), R.id.text));
        assertEquals("1:30:00", text(row(grid, 0), R.id.view_counter));
    }

    @Test
    public void searchShowsMatchesOrNotFoundAndNavigates() {
        // searchKeyword holds the query with its space replaced by a star, so star wars becomes
        // star*wars.
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("cai", "star wars"));
        assertEquals("star*wars", search.searchKeyword);
        assertEquals(1, search.coursesList.getAdapter().getItemCount());
        assertEquals("Star Wars Saga", text(row(search.coursesList, 0), R.id.text));
        assertEquals(View.GONE, search.findViewById(R.id.lyt_not_found).getVisibility());

        // A query with no match and a query holding an ampersand both show the not-found layout.
        SearchActivity none = start(SearchActivity.class, new Intent().putExtra("cai", "no such movie"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.lyt_not_found).getVisibility());
        SearchActivity ampersand = start(SearchActivity.class, new Intent().putExtra("cai", "night & day"));
        assertEquals(View.VISIBLE, ampersand.findViewById(R.id.lyt_not_found).getVisibility());

        // A new query restarts SearchActivity. On this screen the settings item opens home, not
        // the privacy page.
        searchView(search).setQuery("night", true);
        Intent again = next(search);
        assertEquals(SearchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("night", again.getStringExtra("cai"));
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.setting, 0);
        assertEquals(InterstitialAdHelper.class.getName(), next(search).getComponent().getClassName());
        // Back goes home with CLEAR_TOP and SINGLE_TOP, which reuse the existing home instance
        // instead of stacking a new one.
        search.onBackPressed();
        Intent home = next(search);
        assertEquals(InterstitialAdHelper.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void rowFadesInAndSliderMovesPagesThroughItsTransformer() {
        // A bare Activity hosts the views, so only the helpers under test act on them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // animate leaves the view fully transparent at first, and after one second of looper time
        // the view is opaque.
        AnimationUtils2.animate(view, -1, 2);
        assertEquals(0f, view.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, view.getAlpha(), 0f);

        ArrayList<ChannelItem> movies = new ArrayList<>();
        movies.add(new ChannelItem());
        movies.add(new ChannelItem());
        SliderView slider = new SliderView(activity, null);
        activity.setContentView(slider);
        // Two empty items give two pages. The second page starts transparent until auto-cycling
        // brings it in.
        slider.setSliderAdapter(new MovieSliderAdapter(activity, movies));
        assertEquals(0f, slider.getChildAt(1).getAlpha(), 0f);
        slider.startAutoCycle();
        // Three seconds of looper time let the auto-cycle move to page two, and the transformer
        // leaves that page opaque at full scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, slider.getChildAt(1).getAlpha(), 0f);
        assertEquals(1f, slider.getChildAt(1).getScaleX(), 0f);
    }
}
