// Stands in for the ads SDK's interstitial load callback.
package loader;

import clients.LoadError;

public abstract class ClientLoadCallback {

    public void onLoaded(Object loaded) {
    }

    public void onLoadFailed(LoadError error) {
    }
}
