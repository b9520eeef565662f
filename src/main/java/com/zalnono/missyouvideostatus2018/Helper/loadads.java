/*
 * Keeps one lazily created instance that owns a single interstitial ad. The ad stays null until
 * loadinterstitialads runs, and until then displayInterstitial skips straight to the callback.
 * After a shown ad is closed, a fresh one is requested at once so the next display has one ready.
 */
package com.zalnono.missyouvideostatus2018.Helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnono.missyouvideostatus2018.R;

/**
 * Holds the one interstitial of the app; a caller goes on from MyCallback, once the ad is closed
 * or at once when none is loaded.
 */
public class loadads {
    private static loadads instance;
    InterstitialAd mInterstitialAd;

    public static loadads getInstance() {
        if (instance == null) {
            instance = new loadads();
        }
        return instance;
    }

    public void loadinterstitialads(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void displayInterstitial(final Context context, final MyCallback callback) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // The listener is set again on each show and replaces any earlier one, so only the
            // latest caller is told of the close.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadinterstitialads(context);
                    // The result string tells the caller which path ran: "closed" after a shown
                    // ad, empty when no ad was ready.
                    callback.callbackCall("closed");
                }
            });
            mInterstitialAd.show();
        } else {
            callback.callbackCall("");
        }
    }

    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted. When no permissions are passed, the loop
            // never runs and the answer is true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface MyCallback {
        void callbackCall(String result);
    }
}
