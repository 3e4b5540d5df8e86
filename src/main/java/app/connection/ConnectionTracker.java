package app.connection;

import a3.c_2;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.d_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import v2.i0_2;

/**
 * Keeps each ServiceConnection passed to bindService so unbindService can unbind the same instance. Connections that
 * are i0_2 are never recorded.
 */
public class ConnectionTracker {
    public static final Object LOCK = new Object();

    @Nullable
    public static volatile ConnectionTracker instance = null;

    @RecentlyNonNull
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    @RecentlyNonNull
    public static ConnectionTracker getInstance() {
        // Double-checked locking. instance is volatile, so a thread that reads it as non-null also sees a
        // fully built instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        d_2.f(connectionTracker);
        return connectionTracker;
    }

    @SuppressLint({"UntrackedBindService"})
    public void unbindService(@RecentlyNonNull Context context, @RecentlyNonNull ServiceConnection serviceConnection) {
        // i0_2 connections were bound without a map entry, so they skip the lookup and are unbound
        // directly below.
        if (!(serviceConnection instanceof i0_2)) {
            if (this.connections.containsKey(serviceConnection)) {
                try {
                    ServiceConnection trackedConnection = this.connections.get(serviceConnection);
                    try {
                        context.unbindService(trackedConnection);
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                        // the service was not bound; nothing to undo
                    }
                } finally {
                    // Removed in finally so the entry goes away even if the unbind throws
                    // something not caught above.
                    this.connections.remove(serviceConnection);
                }
                return;
            }
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e2) {
            // the service was not bound; nothing to undo
        }
    }

    @SuppressLint({"UntrackedBindService"})
    public final boolean bindService(Context context, String tag, Intent intent, ServiceConnection serviceConnection, int flags, boolean call) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            // An unknown package skips the stopped check, and the bind is still attempted.
            try {
                // refuse to bind to a package whose application is stopped
                if ((c_2.a(context).a(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // i0_2 connections bypass the map, so unbindService must also skip it for them.
        if (serviceConnection instanceof i0_2) {
            return context.bindService(intent, serviceConnection, flags);
        }
        // Key and value are the same object. A second bind with an equal connection keeps the
        // first entry.
        ServiceConnection previous = this.connections.putIfAbsent(serviceConnection, serviceConnection);
        if (previous != null) {
            // Reference comparison: the warning appears only when an equal but distinct object is
            // already tracked. Rebinding the identical object stays silent.
            if (serviceConnection != previous) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, tag, intent.getAction()));
            }
        }
        try {
            boolean bindService = context.bindService(intent, serviceConnection, flags);
            if (!bindService) {
                // A failed bind must not leave an entry that unbindService would later try to unbind. The
                // two-argument remove deletes only while the key still maps to this connection.
                this.connections.remove(serviceConnection, serviceConnection);
            }
            return bindService;
        } catch (Throwable t) {
            // Undo the registration for any throw too, then rethrow unchanged.
            this.connections.remove(serviceConnection, serviceConnection);
            throw t;
        }
    }

}
