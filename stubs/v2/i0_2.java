// Stands in for play services' own service connection, which ConnectionTracker does not track.
package v2;

import android.content.ServiceConnection;

public interface i0_2 extends ServiceConnection {
}
