/*
 * Looks up a movie's stream entries by id, picks the first, derives quality choices from its URL,
 * and starts playback. onCreate reads the title and artwork extras and, when online, fetches the
 * entry list through StreamLoadTask. onPostExecute turns each array element into a ChannelItem and
 * gathers subtitle labels and URLs. populateQualities then fills the parallel quality lists from
 * the first item. openPlayer either passes all the lists to PlayerActivity or hands the raw URL to
 * an outside viewer.
 */
package com.garmevia.vhdmoviesonline2023;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import app.home.models.ChannelItem;
import app.core.network.ApiClient;

import common.ui.toast.CustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamActivity extends AppCompatActivity {

    ArrayList<ChannelItem> channels;
    String movieId, channelName, thumbUrl, imageBgUrl, duration;
    /**
     * Static, copied from ApiKeys.token on each onCreate and put into the request URL.
     */
    public static String token; ChannelItem currentChannel;
    /**
     * Parallel with subtitleUrls: label i names URL i.
     */
    ArrayList<String> subtitleLabels = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    /**
     * Parallel with streamUrls and filled by populateQualities, so quality label i matches stream
     * URL i.
     */
    public ArrayList<String> qualityLabels = new ArrayList<>();
    public ArrayList<String> streamUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bniidwerwushh);

        Intent intent = getIntent();
        // These extras are read once here and passed unchanged to PlayerActivity.
        movieId = intent.getStringExtra("Id");
        channelName = intent.getStringExtra("ChannelName");
        thumbUrl = intent.getStringExtra("thumb");
        imageBgUrl = intent.getStringExtra("image_bg");
        duration = intent.getStringExtra("Duration");

        channels = new ArrayList<>();

        token = ApiKeys.token;
        if (ApiClient.isNetworkAvailable(this)) {
            String url = ApiKeys.getInstance().getApiKey(1) + ApiKeys.getInstance().getApiKey(2) + ApiKeys.getInstance().getApiKey(9) +
                    movieId + "&wzilnsaovbqj=" + token + ApiKeys.urlSuffix;
            new StreamLoadTask().execute(url);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class StreamLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) { return ApiClient.fetch(params[0]); }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On an empty reply nothing happens and the activity just shows its layout.
            if (result==null || result.length()==0) return;
            try {
                JSONObject json = new JSONObject(result);
                JSONArray jsonArray = json.getJSONArray("STREAME");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ChannelItem item = new ChannelItem();
                    // A missing key or wrong type throws and ends the loop. Items added before
                    // that remain, so a bad second entry still leaves the first one usable.
                    item.setId(obj.getInt("id"));
                    item.setStreamUrl(obj.getString("channel_url"));
                    item.setDescription(obj.getString("channel_desc"));
                    item.setChannelSubtitle(obj.getString("channel_subtitle"));
                    item.setRating(obj.getString("channel_rating"));
                    item.setChannelTrailer(obj.getString("channel_trailer"));
                    item.setViewCount(obj.getString("Counter"));
                    // isAvailable is true only when channel_type equals "live_url", and opensInApp
                    // only when SrcLink equals "GOOGLE". Both comparisons are case-sensitive.
                    item.setAvailable(obj.getString("channel_type").equals("live_url"));
                    item.setOpensInApp(obj.getString("SrcLink").equals("GOOGLE"));
                    channels.add(item);

                    // Each entry appends its own "Off" row plus its subtitles to the shared lists.
                    // Two entries with one subtitle each give the labels Off, a, Off, b.
                    JSONArray subs = obj.getJSONArray("subtitles");
                    subtitleLabels.add("Off");
                    subtitleUrls.add("https://subtitles.example/sub/pastebin.srt");
                    for (int j = 0; j < subs.length(); j++) {
                        JSONObject s = subs.getJSONObject(j);
                        subtitleLabels.add(s.getString("sub_cc"));
                        subtitleUrls.add(s.getString("sub_url"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Guards populateQualities, which reads index 0.
            if (channels.isEmpty()) return;
            populateQualities();
        }
    }

    /**
     * Only the first channel is used, even when several were parsed.
     */
    private void populateQualities() {
        currentChannel = channels.get(0);
        String streamUrl = currentChannel.getStreamUrl();
        // Needs a URL of at least two characters; a shorter one throws an index error.
        char[] urlChars = streamUrl.toCharArray();
        // The stream URL ends in a two-digit quality code
        String quality = "" + urlChars[urlChars.length - 2] + urlChars[urlChars.length - 1];

        // The prefix is the URL minus its last two characters. For example, "abc22" gives labels
        // 720 and 360 with URLs "abc22" and "abc18".
        switch (quality) {
            case "37": // FHD, HD, SD
                qualityLabels.add("1080");
                qualityLabels.add("720");
                qualityLabels.add("360");
                StringBuilder url37 = new StringBuilder();
                for (int j = 0; j < urlChars.length - 2; j++) url37.append(urlChars[j]);
                streamUrls.add(url37 + "37");
                streamUrls.add(url37 + "22");
                streamUrls.add(url37 + "18");
                break;
            case "22": // HD, SD
                qualityLabels.add("720");
                qualityLabels.add("360");
                StringBuilder url22 = new StringBuilder();
                for (int j = 0; j < urlChars.length - 2; j++) url22.append(urlChars[j]);
                streamUrls.add(url22 + "22");
                streamUrls.add(url22 + "18");
                break;
            case "18": // SD only
                qualityLabels.add("360");
                StringBuilder url18 = new StringBuilder();
                for (int j = 0; j < urlChars.length - 2; j++) url18.append(urlChars[j]);
                streamUrls.add(url18 + "18");
                break;
            // Any other ending, such as "mp4", gives a single HD entry with the URL unchanged.
            default:
                qualityLabels.add("HD");
                streamUrls.add(streamUrl);
                break;
        }

        openPlayer();
    }

    /**
     * When offline a toast is shown. When online but the channel is not available, nothing
     * happens.
     */
    private void openPlayer() {
        if (ApiClient.isNetworkAvailable(this)) {
            if (currentChannel.isAvailable()) {
                if (currentChannel.opensInApp()) {
                    Intent intent = new Intent(this, PlayerActivity.class);
                    intent.putExtra("Id", movieId);
                    intent.putExtra("title", channelName);
                    // The ArrayLists go in through putExtra's Serializable overload.
                    intent.putExtra("subs", subtitleLabels);
                    intent.putExtra("subs_url", subtitleUrls);
                    intent.putExtra("film", qualityLabels);
                    intent.putExtra("film_url", streamUrls);
                    intent.putExtra("thumb", thumbUrl);
                    intent.putExtra("image_bg", imageBgUrl);
                    intent.putExtra("Duration", duration);
                    intent.putExtra("rating", currentChannel.getRating());
                    intent.putExtra("views", currentChannel.getViewCount());
                    startActivityLogged(this, intent);
                } else {
                    // Other sources open the raw stream URL with ACTION_VIEW, ignoring the quality
                    // lists. If no app handles it, startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentChannel.getStreamUrl()));
                    startActivityLogged(this, intent);
                }
            }
        } else {
            CustomToast.makeText(this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs a fixed SafeDK line, then starts the intent. A null intent is ignored.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
