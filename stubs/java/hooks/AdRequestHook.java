// Stand-in: where the app asks the ad network to load or show an ad. No ad network is reachable
// here, so the request is only logged.
package hooks;

import android.util.Log;

public class AdRequestHook {

    public static void onRequest() {
        Log.d("AdRequestHook", "ad requested");
    }
}
