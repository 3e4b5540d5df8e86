/*
 * Shared holder for the currently loaded interstitial ad and the one request used to load ads.
 */
package core;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ClientHolder {

    /**
     * Null until a load succeeds; set back to null on close or failure.
     */
    public static InterstitialAd activeClient = null;

    public static final AdRequest client = new AdRequest(new AdRequest.Builder()); //this just constructs the options object.
}
