/*
 * Static HTTP helpers: a connectivity check that callers run before starting a load, and a
 * blocking GET that returns the body as text. fetch does network I/O, so it must be called off the
 * main thread, as the AsyncTask loaders do.
 */
package app.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiClient {

    /**
     * False when there is no active network or it is not yet connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Plain GET. Returns the body, or null when the request fails or the answer is not 200.
     */
    public static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8, whatever charset the server declares.
                return out.toString("UTF-8");
            } finally {
                // Runs even on the early return for a non-200 status.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
