// Stands in for the ads SDK's full-screen content callback.
package clients;

public abstract class ClientEventCallback {

    public void onClosed() {
    }

    public void onFailed(ClientError error) {
    }

    public void onOpened() {
    }
}
