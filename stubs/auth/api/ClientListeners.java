// Stands in for play services' client listener types, as Api's builders receive them.
package auth.api;

import connection.ConnectionCallback;
import connection.ConnectionFailureListener;

public class ClientListeners {

    public interface ConnectionCallbacks extends ConnectionCallback {
    }

    public interface OnConnectionFailedListener extends ConnectionFailureListener {
    }
}
