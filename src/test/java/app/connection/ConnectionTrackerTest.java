/*
 * Robolectric tests of ConnectionTracker's bind bookkeeping. The shadow application records which
 * connections were bound and unbound. Each test builds its own tracker, and getInstance is checked
 * separately to return one shared object. Connection is a ServiceConnection that does nothing; Own
 * also implements i0_2, and the tests show such connections are bound and unbound but never
 * entered in connections.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import v2.i0_2;

/** ConnectionTracker binds, tracks and unbinds service connections. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadow = shadowOf(app);
    private final ConnectionTracker tracker = new ConnectionTracker();

    private static class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private static class Own extends Connection implements i0_2 {
    }

    private static Intent intent(String pkg) {
        // Builds an explicit intent for pkg/pkg.Service, so the package lookup and the shadow's
        // bind record both refer to that package.
        return new Intent("bind").setComponent(new ComponentName(pkg, pkg + ".Service"));
    }

    @Test
    public void oneInstance() {
        assertSame(ConnectionTracker.getInstance(), ConnectionTracker.getInstance());
    }

    @Test
    public void bindsTracksAndUnbinds() {
        ServiceConnection connection = new Connection();
        // The package is unknown to the package manager: the bind is still attempted.
        assertTrue(tracker.bindService(app, "tag", intent("com.example.remote"), connection, 1, false));
        // A tracked connection is stored as both key and value.
        assertSame(connection, tracker.connections.get(connection));
        assertEquals(List.of(connection), shadow.getBoundServiceConnections());
        tracker.unbindService(app, connection);
        assertTrue(tracker.connections.isEmpty());
        assertEquals(List.of(connection), shadow.getUnboundServiceConnections());
    }

    @Test
    public void refusesStoppedPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.stopped";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // With FLAG_STOPPED on the installed package, bindService returns false and nothing
        // reaches the shadow's bound list.
        info.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(info);
        ServiceConnection connection = new Connection();
        assertFalse(tracker.bindService(app, "tag", intent("com.example.stopped"), connection, 1, false));
        assertTrue(tracker.connections.isEmpty());
        assertTrue(shadow.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void forgetsFailedBind() {
        Intent intent = intent("com.example.remote");
        // Makes the shadow's bind fail for this component; the assertion below checks that no
        // entry is left behind after the failed bind.
        shadow.declareComponentUnbindable(intent.getComponent());
        assertFalse(tracker.bindService(app, "tag", intent, new Connection(), 1, false));
        assertTrue(tracker.connections.isEmpty());
    }

    @Test
    public void ownConnectionsAreNotTracked() {
        // An i0_2 connection takes the same bind path as any other.
        i0_2 connection = new Own();
        assertTrue(tracker.bindService(app, "tag", intent("com.example.remote"), connection, 1, false));
        // The bind succeeds, but the map stays empty.
        assertTrue(tracker.connections.isEmpty());
        tracker.unbindService(app, connection);
        // Unbinding still reaches the system even though the connection was never tracked.
        assertEquals(List.of(connection), shadow.getUnboundServiceConnections());
    }
}
