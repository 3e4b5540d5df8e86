// Stands in for the ads SDK's InterstitialAd (also the name loader.LoadedClient): a load never
// fills, so the callback always hears onLoadFailed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import clients.ClientEventCallback;
import clients.LoadError;
import loader.ClientLoadCallback;

public class InterstitialAd {

    public ClientEventCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, ClientLoadCallback callback) {
        // Calls back at once, on the caller's thread, before load returns, while the SDK reports
        // load results later.
        callback.onLoadFailed(new LoadError(3, "No fill."));
    }

    public void setCallback(ClientEventCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // there is no ad to show
    }
}
