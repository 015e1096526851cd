/*
 * Builds the home screen: a toolbar whose search opens SearchActivity with the query and whose
 * setting item opens PrivacyPolicyActivity, a slider, and four horizontal lists. The category,
 * latest and popular lists are filled over the network, but only when a connection exists at
 * creation. Each ListLoader fetches one URL in the background, then on the main thread parses the
 * JSON into model objects and sets that list's adapter. The slider and history list are rebuilt
 * from the local databases in every onResume, which comes after onCreateView has bound the views.
 */
package app.home.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevia.vhdmoviesonline2023.ApiKeys;
import com.garmevia.vhdmoviesonline2023.PrivacyPolicyActivity;
import com.garmevia.vhdmoviesonline2023.R;
import com.garmevia.vhdmoviesonline2023.SearchActivity;
import com.smarteist.autoimageslider.SliderView;

import app.core.network.ApiClient;
import app.database.DurationDatabase;
import app.database.HomeMovieDatabase;
import app.home.adapters.CategoryAdapter;
import app.home.adapters.ChannelAdapter;
import app.home.adapters.MovieAdapter;
import app.home.adapters.MovieRecyclerAdapter;
import app.home.adapters.MovieSliderAdapter;
import app.home.models.CategoryItem;
import app.home.models.ChannelItem;
import app.home.models.MovieItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: saved movies in the slider, the categories, latest and popular movies from the
 * server, and the watch history. Offline, nothing is fetched.
 */
public class MainFragment extends Fragment {

    SliderView slider;
    RecyclerView categoryList;
    RecyclerView latestList;
    RecyclerView popularList;
    RecyclerView historyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_main);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The receiving screen has to read the query under the same "cai" key.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("cai", query));
                // False leaves the SearchView's default submit handling in place after the search
                // screen starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.setting) {
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
            }
            // True consumes every click, including items other than setting, which do nothing.
            return true;
        });

        slider = view.findViewById(R.id.slider);
        categoryList = horizontalList(view, R.id.category_list);
        latestList = horizontalList(view, R.id.latest_list);
        popularList = horizontalList(view, R.id.popular_list);
        historyList = horizontalList(view, R.id.history_list);

        // Checked once; if offline, the three lists stay without adapters until the view is
        // created again.
        if (ApiClient.isNetworkAvailable(getActivity())) {
            // Server address (index 1) followed by the API path (index 2); each request appends
            // its own part.
            String server = ApiKeys.getInstance().getApiKey(1) + ApiKeys.getInstance().getApiKey(2);
            String token = ApiKeys.token + ApiKeys.urlSuffix;
            // For key 3 the URL is getApiKey(1) + getApiKey(2) + getApiKey(3) + token + urlSuffix,
            // and key 7 swaps in index 7. With execute's default serial executor the three
            // requests run one after another, not in parallel.
            new ListLoader(3).execute(server + ApiKeys.getInstance().getApiKey(3) + token);
            new ListLoader(7).execute(server + ApiKeys.getInstance().getApiKey(7) + token);
            // The popular request goes to the movie database address and is told apart by key 0.
            new ListLoader(0).execute(ApiKeys.tmdbUrl + "popular?api_key=YOUR_TMDB_API_KEY");
        }
        return view;
    }

    /**
     * The saved movies and the history are read again each time the home comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // New adapters are made on every resume, so movies saved or removed on another screen show
        // up on return.
        slider.setSliderAdapter(new MovieSliderAdapter(getActivity(), new HomeMovieDatabase(getActivity()).getMovies()));
        slider.startAutoCycle();
        // The watch history is read again for the same reason, picking up rows written while
        // another screen was in front.
        historyList.setAdapter(new MovieRecyclerAdapter(getActivity(), new DurationDatabase(getActivity()).getAllMovies()));
    }

    /**
     * Finds a RecyclerView and gives it a left-to-right horizontal layout; all four lists share
     * this setup.
     */
    private RecyclerView horizontalList(View view, int id) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return list;
    }

    /**
     * Key 3 fills the categories, key 7 the latest movies, 0 the popular movies.
     */
    @SuppressLint("StaticFieldLeak")
    private class ListLoader extends AsyncTask<String, Void, String> {
        /**
         * Any value other than 3 or 7 falls to the popular-movies branch, not just 0.
         */
        private final int key;

        ListLoader(int key) {
            this.key = key;
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a background thread; null means the request failed or was not answered with
            // 200.
            return ApiClient.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops on a failed or empty answer, or when the fragment is no longer attached and
            // getActivity() would give the adapters null.
            if (result == null || result.length() == 0 || getActivity() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                if (key == 3) {
                    ArrayList<CategoryItem> categories = new ArrayList<>();
                    // Every entry needs id, category_name and category_image; one missing field
                    // aborts the whole list.
                    JSONArray array = json.getJSONArray("STREAME");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        CategoryItem category = new CategoryItem();
                        category.setId(object.getInt("id"));
                        category.setName(object.getString("category_name"));
                        category.setImage(object.getString("category_image"));
                        categories.add(category);
                    }
                    categoryList.setAdapter(new CategoryAdapter(getActivity(), categories));
                } else if (key == 7) {
                    ArrayList<ChannelItem> channels = new ArrayList<>();
                    JSONArray array = json.getJSONArray("STREAME");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ChannelItem channel = new ChannelItem();
                        channel.setId(object.getInt("id"));
                        channel.setTitle(object.getString("channel_title"));
                        channel.setRating(object.getString("channel_rating"));
                        // The view count is the text of the Counter field, kept as a string.
                        channel.setViewCount(object.getString("Counter"));
                        channel.setImage(object.getString("channel_thumbnail"));
                        channel.setImageBg(object.getString("imgbackground"));
                        channel.setDescription(object.getString("channel_desc"));
                        channels.add(channel);
                    }
                    latestList.setAdapter(new ChannelAdapter(getActivity(), channels));
                } else {
                    ArrayList<MovieItem> movies = new ArrayList<>();
                    // The movie database response lists its movies under results rather than
                    // STREAME.
                    JSONArray array = json.getJSONArray("results");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        MovieItem movie = new MovieItem();
                        movie.setId(object.getInt("id"));
                        movie.setTitle(object.getString("title"));
                        movie.setImage(object.getString("poster_path"));
                        movie.setBackground(object.getString("backdrop_path"));
                        movie.setDescription(object.getString("overview"));
                        movies.add(movie);
                    }
                    popularList.setAdapter(new MovieAdapter(getActivity(), movies));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
