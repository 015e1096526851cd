/*
 * Shows a privacy policy fetched from the network inside a WebView. onCreate sets up the toolbar
 * and, only when the network is available, builds a request URL from ApiKeys parts plus the token
 * and starts PrivacyLoadTask. The task shows the progress bar during the fetch, parses the JSON
 * reply into privacyHtml, and loadPrivacyPage wraps that fragment in a styled page. Back and the
 * toolbar home button both start InterstitialAdHelper instead of just finishing.
 */
package com.garmevia.vhdmoviesonline2023;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.safedk.android.utils.Logger;

import app.core.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicyActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and overwritten from ApiKeys.token on each
     * onCreate.
     */
    public static String apiToken;
    WebView webView;
    ProgressBar progressBar;
    String privacyHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btgzxzepmzhyg);

        apiToken = ApiKeys.token;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_privacy));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        // When offline, no task starts and no message is shown, so the WebView stays empty.
        if (ApiClient.isNetworkAvailable(this)) {
            String url = ApiKeys.getInstance().getApiKey(1) + ApiKeys.getInstance().getApiKey(2) + ApiKeys.getInstance().getApiKey(5) +
                    apiToken + ApiKeys.urlSuffix;
            new PrivacyLoadTask().execute(url);
        }
    }

    /**
     * The task is an inner, non-static class so it can reach this activity's views and fields
     * directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class PrivacyLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return ApiClient.fetch(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // A null or empty reply means nothing came back. A toast is shown and the WebView
            // stays visible but empty.
            if (result == null || result.length() == 0) {
                showMessage(getString(R.string.nodata));
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                JSONArray jsonArray = json.getJSONArray("STREAME");
                // Each element overwrites privacyHtml, so with two entries the second one's policy
                // is shown. A missing key throws and goes to the catch, which skips loading the
                // page.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    privacyHtml = obj.getString("app_privacy_policy");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showMessage(getString(R.string.nodata));
                return;
            }
            loadPrivacyPage();
        }
    }

    private void loadPrivacyPage() {
        // The fragment is inserted without escaping, so it renders as HTML. It appears as white,
        // justified text in the asset font on a near-black background.
        String html = "<html><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;" +
                "src: url(\"file:///assets/fonts/custom.ttf\")}" +
                "body{font-family: MyFont;color: #fff;text-align:justify}</style>" +
                "</head><body bgcolor=\"#050505\"><body>" + privacyHtml + "</body></html>";
        // With a null base URL, the WebView uses about:blank as the page's base.
        webView.loadDataWithBaseURL(null, html, "text/html;charset=UTF-8", "utf-8", null);
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this method does not finish the activity itself. With CLEAR_TOP
        // and SINGLE_TOP, an InterstitialAdHelper already in the task is brought forward and the
        // activities above it, this one included, are closed.
        Intent intent = new Intent(this, InterstitialAdHelper.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityLogged(this, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a fixed SafeDK line, then starts the intent. A null intent is logged but ignored.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
