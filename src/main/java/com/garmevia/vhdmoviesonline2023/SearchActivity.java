/*
 * Runs a keyword search for channels and shows the matches in a grid. onCreate reads the query
 * from the cai extra and replaces spaces with asterisks. It builds the request URL from ApiKeys
 * parts plus the encoded keyword and the category, and starts ChannelLoader when the network is
 * available. ChannelLoader switches the loading view on and off around the fetch, parses the
 * STREAME array into ChannelItems and hands them to refreshList, which also decides whether the
 * not-found view shows. Submitting a query from the toolbar opens another SearchActivity, while
 * back and up both return to InterstitialAdHelper.
 */
package com.garmevia.vhdmoviesonline2023;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.network.ApiClient;
import app.home.api.ItemOffsetDecoration;
import app.database.LegacyTypeDatabase;
import app.home.adapters.CompactChannelAdapter;
import app.home.models.ChannelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    public RecyclerView coursesList;
    private ProgressBar progressBar;
    private LinearLayout notFoundLayout;
    ArrayList<ChannelItem> channels;
    CompactChannelAdapter adapter;
    String searchKeyword;

    /**
     * Static, so the category copied from ApiKeys in onCreate is shared by every instance and
     * visible to other classes.
     */
    public static String category;


    /**
     * Builds a new adapter over the whole channels list each time. The not-found view appears only
     * when that list holds zero items.
     */
    private void refreshList() {

        adapter = new CompactChannelAdapter(SearchActivity.this, channels);
        coursesList.setAdapter(adapter);

        if(adapter.getItemCount() == 0){
            notFoundLayout.setVisibility(View.VISIBLE);
        }else{
            notFoundLayout.setVisibility(View.GONE);
        }

    }

    /**
     * true hides both the grid and the not-found view behind the progress bar. false shows the
     * grid but leaves the not-found view for the caller to set.
     */
    private void setLoading(boolean state){
        if(state){
            progressBar.setVisibility(View.VISIBLE);
            coursesList.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.GONE);
            coursesList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity. It brings the home forward, clearing whatever sits
        // above an existing instance and reusing that instance instead of stacking a new one.
        startActivity(new Intent(this, InterstitialAdHelper.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buibcatgujjj);

        new LegacyTypeDatabase(this);

        category = ApiKeys.category;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_search));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            toolbar.setTitleTextColor(Color.WHITE);
        }

        // The cai extra must be present, because replace is called on it directly. Spaces become
        // asterisks before encoding, and Uri.encode leaves the asterisk as it is, so "star wars"
        // is sent as star*wars.
        searchKeyword = getIntent().getStringExtra("cai").replace(" ","*");

        channels = new ArrayList<>();



        notFoundLayout = findViewById(R.id.lyt_not_found);

        progressBar = findViewById(R.id.progressBar);

        coursesList = findViewById(R.id.vertical_courses_list);

        // The column count comes from a resource, so it can differ between screen configurations.
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);

        coursesList.setHasFixedSize(true);
        coursesList.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        coursesList.addItemDecoration(itemDecoration);


            // Offline, no request is made and the grid gets no adapter.
            if(ApiClient.isNetworkAvailable(this)){
                // Only the keyword is encoded. The category value is appended as it is.
                new ChannelLoader().execute(ApiKeys.getInstance().getApiKey(1)  + ApiKeys.getInstance().getApiKey(2) + ApiKeys.getInstance().getApiKey(12) + Uri.encode(searchKeyword) + "&wzilnsaovbqj="+ category + ApiKeys.urlSuffix);
            }

    }

    /**
     * This inner AsyncTask holds a reference to the activity so it can update its views, which is
     * what the suppressed lint warning is about.
     */
    @SuppressLint("StaticFieldLeak")
    private class ChannelLoader extends AsyncTask<String, Void, String>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        protected String doInBackground(String... strings) {

                return ApiClient.fetch(strings[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Loading ends before the body is checked, so the grid becomes visible again whatever
            // the outcome.
            setLoading(false);
            // A null or empty body shows the not-found view and leaves the grid without an
            // adapter.
            if (s == null || s.length() == 0){
                notFoundLayout.setVisibility(View.VISIBLE);
            }else{
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("STREAME");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        ChannelItem channel = new ChannelItem();

                        // id must parse as an int, and each of the other five keys must be
                        // present. The first missing one ends the loop, and the channels already
                        // added are kept.
                        channel.setId(object.getInt("id"));
                        channel.setTitle(object.getString("channel_title"));
                        channel.setRating(object.getString("channel_rating"));
                        channel.setViewCount(object.getString("Counter"));
                        channel.setImage(object.getString("channel_thumbnail"));
                        channel.setImageBg(object.getString("imgbackground"));


                        channels.add(channel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse error too, so partial results are shown, and zero results
                // bring up the not-found view.
                refreshList();
            }

        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.menu_main, menu);


        // Get the ActionView and its EditText
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem settingItem = menu.findItem(R.id.setting);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);

        // Setup query hint, query listener, etc.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the action view collapses and its text is cleared,
                // so the next open starts empty.
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                    searchView.setQueryHint("Search...");
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new SearchActivity with the raw query, and this instance
                // stays beneath it.
                Intent intent = new Intent(SearchActivity.this, SearchActivity.class);
                intent.putExtra("cai", query);
                startActivity(intent);
                searchView.clearFocus();
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        settingItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The setting item opens InterstitialAdHelper with no flags, unlike the back
                // action.
                Intent intent = new Intent(SearchActivity.this, InterstitialAdHelper.class);
                startActivity(intent);
                return false;
            }
        });



        return super.onCreateOptionsMenu(menu);
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is handled as back, so it also returns to InterstitialAdHelper instead
            // of finishing this activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
        }

        return super.onOptionsItemSelected(item);
    }


}
