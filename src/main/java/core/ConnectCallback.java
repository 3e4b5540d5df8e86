package core;

import clients.LoadError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import loader.ClientLoadCallback;

public class ConnectCallback extends ClientLoadCallback {

    @Override
    public void onLoaded(Object loaded) {
        // The cast throws ClassCastException if the loaded object is not an InterstitialAd.
        InterstitialAd client = (InterstitialAd) loaded;
        // The client is published before its callback is attached. A later close or failure clears
        // it again.
        ClientHolder.activeClient = client;
        client.setCallback(new ClientCallback(this));
    }

    @Override
    public void onLoadFailed(LoadError error) {
        ClientHolder.activeClient = null;
    }
}
