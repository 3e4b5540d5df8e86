/*
 * Reacts to a client's lifecycle events by clearing the shared client reference once it is closed
 * or fails.
 */
package core;

import clients.ClientError;
import clients.ClientEventCallback;

public class ClientCallback extends ClientEventCallback {

    public ClientCallback(ConnectCallback callback) {
    }

    @Override
    public void onClosed() {
        // Clearing the shared reference stops a closed client from being shown again.
        ClientHolder.activeClient = null;
    }

    @Override
    public void onFailed(ClientError clientState) {
        ClientHolder.activeClient = null;
    }

    @Override
    public void onOpened() {

    }
}
