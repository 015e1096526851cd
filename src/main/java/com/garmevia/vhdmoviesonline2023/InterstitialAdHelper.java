/*
 * Coordinates AppLovin MAX ads through static state that every caller shares, and also hosts the
 * screen that starts the app. onCreate initializes OneSignal, then calls initAds to create the
 * interstitial and rewarded ad objects, then asks for notification permission and adds
 * MainFragment. Later, showAd prefers a ready rewarded ad over a ready interstitial. It attaches a
 * listener that closes the loading dialog and reports to the stored AdCallback, and it reports
 * failure at once when neither ad is ready. scheduleAdRetry checks the rewarded ad on a background
 * timer and rebuilds it whenever it is not ready.
 */
package com.garmevia.vhdmoviesonline2023;

import hooks.AdRequestHook;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.onesignal.OneSignal;

import app.home.fragments.MainFragment;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAdHelper extends AppCompatActivity {

    /**
     * Shared by all callers. initAds creates it on the first launch and replaces it on later calls
     * while it is not ready.
     */
    public static MaxInterstitialAd interstitialAd;
    /**
     * Static, so once the first initAds call sets it false, it stays false for the life of the
     * process, even when this activity is recreated.
     */
    public static Boolean firstLaunch = true;
    /**
     * Holds only the callback from the latest showAd call. Listeners read this field when they
     * fire, so a newer showAd call takes over the events of an ad already on screen.
     */
    public static AdCallback adCallback;
    /**
     * Set by initAds on the first launch, and replaced by scheduleAdRetry and by the hidden and
     * load-failed listeners. showAd checks it for null before using it.
     */
    public static MaxRewardedAd rewardedAd;
    private final MainFragment fragment = new MainFragment();
    /**
     * Each scheduleAdRetry call assigns a new Timer here, so this field reaches only the most
     * recent one.
     */
    public static Timer adTimer;
    public static FragmentManager fragmentManager;
    /**
     * One dialog shared by both ad listeners. Each listener dismisses whatever instance this field
     * holds at the moment it fires.
     */
    private static ProgressDialog progressDialog;
    /**
     * Kept so the rewarded listener can rebuild the ad after it is hidden. It is cast to Activity
     * there, so callers of showAd must pass an Activity.
     */
    private static Context appContext;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. The grant result is not used.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // Handle hasil permintaan izin (opsional)
            }
    );


    /**
     * Shows a spinner while a ready ad exists, then stores the callback and context. It then
     * chooses the rewarded ad if ready, otherwise the interstitial if ready, otherwise it calls
     * onAdFailed at once. Example: if the rewarded ad is not ready and the interstitial is ready,
     * the interstitial listener is attached. If neither is ready, no dialog appears and onAdFailed
     * runs immediately.
     */
    public static void showAd(Context context, AdCallback callback) {

        // The loading dialog shows when either ad is ready. Either ad's onAdDisplayed or
        // onAdDisplayFailed dismisses it.
        if ((rewardedAd != null && rewardedAd.isReady()) || interstitialAd.isReady()) {
            // Buat progress dialog baru
            if (progressDialog == null || !progressDialog.isShowing()) {
                // A fresh dialog is built whenever none exists or the old one is no longer
                // showing, so a dismissed dialog is never shown again.
                progressDialog = new ProgressDialog(context, R.style.Dialog_Theme);
            }

            // Tampilkan progress dialog
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);  // Agar user bisa cancel dialog saat diminta
                progressDialog.show();
            } else {
                // Reached only when a dialog from an earlier call is still showing. That dialog is
                // dismissed instead of a second one being shown.
                progressDialog.dismiss();
            }
        }


        InterstitialAdHelper.adCallback = callback;
        InterstitialAdHelper.appContext = context;


        if (rewardedAd != null && rewardedAd.isReady()) {

            // Replaces any earlier listener on the shared rewarded ad, so its callbacks use the
            // callback and context stored just above.
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxReward reward) {

                }


                @Override
                public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
                    Log.w("mainblock", "reqiklan: reward show  ");
                    progressDialog.dismiss();
                }

                @Override
                public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                    Log.w("mainblock", "reqiklan: reward ada  ");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    progressDialog.dismiss();
                    // The dialog closes first, so the caller's failure handling runs with no
                    // spinner on top.
                    adCallback.onAdFailed();
                    Log.w("mainblock", "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    Log.w("mainblock", "onAdHidden: reward ads closed ");

                    InterstitialAdHelper.adCallback.onAdClosed();
                    // After the ad closes, it is rebuilt only if it has not already become ready
                    // again. The stored context serves as the hosting Activity.
                    if (!rewardedAd.isReady()) {
                        rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.rewardmax), (Activity) appContext);
                        AdRequestHook.onRequest();
                    }

                }

                @Override
                public void onAdClicked(com.applovin.mediation.MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {

                }

                @Override
                public void onRewardedVideoStarted(com.applovin.mediation.MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(com.applovin.mediation.MaxAd ad) {

                }


            });


            AdRequestHook.onRequest();

        } else {
            Log.w("mainblock", "reqiklan: call showadforload, reward gak ready ");
            if (interstitialAd != null && interstitialAd.isReady()) {

                // Handles the dialog and callback the same way as the rewarded branch. Hiding the
                // interstitial only reports onAdClosed; it does not rebuild the ad, which initAds
                // replaces on its next call if it is not ready.
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
                        Log.w("mainblock", "reqiklan: inter muncul  ");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                        InterstitialAdHelper.adCallback.onAdClosed();
                        Log.w("mainblock", "onAdHidden: inter, req baru ");


                    }

                    @Override
                    public void onAdClicked(com.applovin.mediation.MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                        // A load failure on this ad after the listener is attached also reaches
                        // the caller as a failure.
                        adCallback.onAdFailed();
                        Log.w("mainblock", "onAdLoadFailed: inter failed, req baru ");

                    }

                    @Override
                    public void onAdLoaded(com.applovin.mediation.MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error) {
                        progressDialog.dismiss();
                        adCallback.onAdFailed();
                        Log.w("mainblock", "onAdDisplayFailed: inter failed, req baru ");

                    }
                });

                AdRequestHook.onRequest();
            } else {
                Log.w("mainblock", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                // Neither ad is ready. No dialog was shown, so only the failure is reported.
                adCallback.onAdFailed();
            }
        }

    }


    /**
     * On Android 13 and above, requests POST_NOTIFICATIONS through the launcher when it is not yet
     * granted and no rationale is due. Earlier versions have no such runtime permission, so
     * nothing is asked there.
     */
    private void requestNotificationPermission() {
        // Periksa jika versi Android 13 atau lebih tinggi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Jika izin belum diberikan


            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Jika izin tidak diberikan, minta izin
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }


    /**
     * Starts a new Timer that fires after 500 ms and then every 30000 ms on the timer's own
     * thread, so checks fall at 0.5 s, 30.5 s, 60.5 s and so on. Each run rebuilds the rewarded ad
     * with a fresh listener, but only when it is not ready. rewardedAd must already be set, for
     * example by initAds, and the context must be an Activity.
     */
    public static void scheduleAdRetry(Context context) {

        adTimer = new Timer();
        adTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cek apakah rewardedAd sudah siap sebelum mencoba memuatnya kembali
                if (!rewardedAd.isReady()) {
                    // The SDK is initialized again before each rebuild with an empty completion
                    // listener, so the rebuild goes ahead without waiting for initialization to
                    // finish.
                    AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                        }
                    });
                    AppLovinSdk.getInstance(context).setMediationProvider("max");

                    rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.rewardmax), (Activity) context);

                    rewardedAd.setListener(new MaxRewardedAdListener() {

                        @Override
                        public void onUserRewarded(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxReward reward) {

                        }

                        @Override
                        public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                            Log.w("mainblock", "calltimer: reward dapat  ");

                        }

                        @Override
                        public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error) {

                        }

                        @Override
                        public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                            InterstitialAdHelper.adCallback.onAdClosed();
                            // When a rewarded ad from this listener closes, the caller is told and
                            // the ad is rebuilt every time. The showAd listener, by contrast,
                            // checks readiness first.
                            rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.rewardmax), (Activity) context);
                            AdRequestHook.onRequest();
                        }

                        @Override
                        public void onAdClicked(com.applovin.mediation.MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                            Log.w("mainblock", "calltimer: reward load failed, req ulang");
                            // A failed load triggers a rebuild right away instead of waiting for
                            // the next timer run.
                            rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.rewardmax), (Activity) context);
                            AdRequestHook.onRequest();

                        }

                        @Override
                        public void onRewardedVideoStarted(com.applovin.mediation.MaxAd ad) {

                        }

                        @Override
                        public void onRewardedVideoCompleted(com.applovin.mediation.MaxAd ad) {

                        }

                    });

                    // Coba memuat rewarded ad ulang
                    Log.w("mainblock", "calltimer: load reward");
                    AdRequestHook.onRequest();
                } else {
                    Log.w("mainblock", "calltimer: reward null atau sudah ready");
                }
            }
        }, 500, 30000);
    }

    /**
     * Initializes the SDK with MAX mediation on every call, without waiting for initialization to
     * finish. The first call in the process creates both ads. Later calls recreate only a
     * not-ready interstitial and leave the rewarded ad untouched. The context is cast to Activity,
     * so it must be one.
     */
    public static void initAds(Context context) {
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {

            }
        });
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        // Cleared before the ads are built, so every later call in the process takes the other
        // branch.
        if (firstLaunch) {
            firstLaunch = false;
            interstitialAd = new MaxInterstitialAd(context.getString(R.string.intermax), (Activity) context);
            AdRequestHook.onRequest();
            rewardedAd = MaxRewardedAd.getInstance(context.getString(R.string.rewardmax), (Activity) context);
            AdRequestHook.onRequest();
        } else {

            // Depends on the first launch having created the interstitial.
            if (!interstitialAd.isReady()) {
                // Inisialisasi ulang interstitialAd jika belum siap
                interstitialAd = new MaxInterstitialAd(context.getString(R.string.intermax), (Activity) context);
                AdRequestHook.onRequest();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjzyktdsxxloa);


        // Sends verbose logs to logcat and turns visual alerts off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // The activity itself is passed, which satisfies the Activity casts inside initAds.
        initAds(this);

        requestNotificationPermission();
        // Public and static, so any class can reach this activity's fragment manager. It is
        // replaced on every onCreate.
        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

}
