/*
 * Animates a logo, then, once the animation ends and the network is up, probes a remote URL and
 * loads ad IDs and app settings before moving on to InterstitialAdHelper. HttpFetchTask runs a GET
 * on a URL derived from the keys. A non-200 status or a network exception sends the user straight
 * on through openNextScreen. On a 200 it calls checkConnection, which either moves on when a
 * VPN-style interface is up or starts AdIdSaveTask and ConfigLoadTask. AdIdSaveTask stores four
 * ad-related rows and starts ad setup. ConfigLoadTask fills the static settings strings and opens
 * InterstitialAdHelper, finishing the splash.
 */
package com.garmevia.vhdmoviesonline2023;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import app.database.LegacyTypeDatabase;
import app.database.TypeIdDatabase;
import app.core.network.ApiClient;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import common.ui.toast.CustomToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * These stay "" until ConfigLoadTask parses them. The first missing key throws, so that key
     * and every later one keep their old values.
     */
    public static String packageName = "", logoUrl = "", cancelStatus = "", appName = "",
            messageTitle = "", popupStatus = "", updateStatus = "", homeText = "",
            homeImageUrl = "", homeUrl = "", frontText = "", messageBody = "", rateText = "";
    /**
     * URL used by ConfigLoadTask, built in onCreate from two ApiKeys parts.
     */
    static String networkKey = "";
    TypeIdDatabase adDatabase;
    public static String apiToken;
    ImageView logoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bzuimeashuffr);

        apiToken = ApiKeys.token;
        adDatabase = new TypeIdDatabase(getApplicationContext());
        new LegacyTypeDatabase(getApplicationContext());
        logoView = findViewById(R.id.imageView);
        networkKey = ApiKeys.getInstance().getApiKey(1) + ApiKeys.getInstance().getApiKey(4);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animasi);
        logoView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            // The fetch waits for the animation to end, so the logo animation always plays in full
            // first. When offline, nothing further happens and the splash stays on screen.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (ApiClient.isNetworkAvailable(SplashActivity.this)) {
                    new HttpFetchTask().execute();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Navigation and the follow-up tasks are started from doInBackground itself, not from
     * onPostExecute.
     */
    public class HttpFetchTask extends AsyncTask<String, Void, JSONObject> {
        private InputStream responseStream = null;
        private JSONObject parsedJson = null;
        private String responseText = "";

        @Override
        protected void onPostExecute(JSONObject result) {}

        /**
         * The lint thread check is silenced because this worker method calls activity methods such
         * as openNextScreen and checkConnection.
         */
        @SuppressLint("WrongThread")
        @Override
        protected JSONObject doInBackground(String... url) {
            try {
                CloseableHttpClient httpClient = new DefaultHttpClient();
                String requestUrl = ApiKeys.getInstance().getApiKey(1);
                HttpResponse response = httpClient.execute(new HttpGet(requestUrl));
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200, such as 404 or 302, counts as failure: the user moves
                // on and the method returns null.
                if (statusCode != 200) {
                    Log.w(getClass().getSimpleName(), "Error " + statusCode + " for URL " + requestUrl);
                    openNextScreen();
                    return null;
                }
                Log.w(getClass().getSimpleName(), "Allow " + statusCode + " for URL " + requestUrl);
                // checkConnection runs before the body is read, so the follow-up tasks start
                // whether or not the body parses later.
                checkConnection(SplashActivity.this);
                responseStream = response.getEntity().getContent();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                openNextScreen();
                return null;
            } catch (IOException e) {
                Log.d("IO", String.valueOf(e.getMessage()));
                e.printStackTrace();
                openNextScreen();
                return null;
            }

            try {
                // Decodes as ISO-8859-1 and re-adds a newline after each line, so non-empty text
                // always ends in a newline.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                responseText = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            } finally {
                try {
                    responseStream.close();
                } catch (Exception ignored) {}
            }

            // If reading failed, responseText stays "", the constructor throws, and null is
            // returned.
            try {
                parsedJson = new JSONObject(responseText);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            return parsedJson;
        }
    }

    /**
     * Ad init and retry scheduling run before InterstitialAdHelper is launched. finish() then
     * removes the splash from the back stack.
     */
    private void openNextScreen() {
        InterstitialAdHelper.initAds(this);
        InterstitialAdHelper.scheduleAdRetry(this);
        startActivityLogged(this, new Intent(getApplicationContext(), InterstitialAdHelper.class));
        finish();
    }

    /**
     * context is only used for the toast; the network checks use this activity.
     */
    private void checkConnection(Context context) {
        if (ApiClient.isNetworkAvailable(this)) {
            List<String> interfaces = new ArrayList<>();
            try {
                // Collects the names of interfaces that are up. An exception part-way leaves the
                // list partial or empty, which is then treated as having no VPN.
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf.isUp()) interfaces.add(intf.getName());
                }
            } catch (Exception ignored) {}
            // An active VPN interface sends the user to the fallback screen
            if (interfaces.toString().contains("tun") || interfaces.toString().contains("ppp") || interfaces.toString().contains("pptp")) {
                openNextScreen();
            } else {
                if (ApiClient.isNetworkAvailable(this)) {
                    // AsyncTask.execute runs background work on a serial executor, so the ad-ID
                    // fetch runs before the settings fetch.
                    new AdIdSaveTask().execute(ApiKeys.getInstance().getApiKey(1) + ApiKeys.getInstance().getApiKey(2) +
                            ApiKeys.getInstance().getApiKey(6) + apiToken + ApiKeys.urlSuffix);
                }
                if (ApiClient.isNetworkAvailable(this)) {
                    new ConfigLoadTask().execute(networkKey);
                }
            }
        } else {
            // Called from HttpFetchTask's background thread; a toast needs the main thread.
            runOnUiThread(() -> {
                Toast.makeText(context, "No network connection", Toast.LENGTH_SHORT).show();
            });
        }
    }

    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    private class AdIdSaveTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return ApiClient.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On an empty reply a connection message is shown and ad setup is skipped.
            // ConfigLoadTask proceeds on its own.
            if(result==null || result.length() == 0) {
                Activity activity = SplashActivity.this;
                CustomToast.makeText(activity, activity.getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                // Expects STREAME to be an object holding an icklan array, and only the first
                // element is read. An empty array throws and skips every insert.
                JSONArray jsonArray = json.getJSONObject("STREAME").getJSONArray("icklan");
                JSONObject obj = jsonArray.getJSONObject(0);

                // Each row pairs a Tipe label with its value in IDIkeh. A missing key throws
                // part-way, so earlier rows stay stored and later ones are skipped.
                ContentValues interValues = new ContentValues();
                interValues.put("Tipe", "Applovininter");
                interValues.put("IDIkeh", obj.getString("Applovininter"));
                adDatabase.insert("vywqauiuyzts", interValues, null);
                adDatabase.close();

                ContentValues rewardValues = new ContentValues();
                rewardValues.put("Tipe", "Applovinrewards");
                rewardValues.put("IDIkeh", obj.getString("Applovinrewards"));
                adDatabase.insert("vywqauiuyzts", rewardValues, null);
                adDatabase.close();

                ContentValues kondisiValues = new ContentValues();
                kondisiValues.put("Tipe", "Kondisi");
                kondisiValues.put("IDIkeh", obj.getString("Kondisi"));
                adDatabase.insert("vywqauiuyzts", kondisiValues, null);
                adDatabase.close();

                ContentValues fbValues = new ContentValues();
                fbValues.put("Tipe", "FBinters");
                fbValues.put("IDIkeh", obj.getString("FBinters"));
                adDatabase.insert("vywqauiuyzts", fbValues, null);
                adDatabase.close();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after both a full parse and a JSONException, so ad setup happens whenever a
            // non-empty reply arrived.
            InterstitialAdHelper.initAds(SplashActivity.this);
            InterstitialAdHelper.scheduleAdRetry(SplashActivity.this);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ConfigLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return ApiClient.fetch(urls[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // On an empty reply no screen is opened and the splash is not finished.
            if( result == null || result.length() == 0) {
                return;
            }
            try {
                // getString throws on the first missing key, so that field and all later ones keep
                // their previous values.
                JSONObject json = new JSONObject(result);
                messageTitle = json.getString("judulpesan");
                packageName = json.getString("paketname");
                logoUrl = json.getString("logodepan");
                appName = json.getString("namaapp");
                popupStatus = json.getString("statuspopup");
                cancelStatus = json.getString("cancelstatus");
                updateStatus = json.getString("statusupdatehome");
                homeText = json.getString("texthome");
                homeImageUrl = json.getString("urlimagehome");
                homeUrl = json.getString("urlhome");
                frontText = json.getString("txtdepan");
                messageBody = json.getString("isipesan");
                rateText = json.getString("textrate");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A settings answer that fails to parse still opens the home.
            startActivityLogged(SplashActivity.this, new Intent(getApplicationContext(), InterstitialAdHelper.class));
            finish();
        }
    }
}
