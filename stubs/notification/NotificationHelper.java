// Stands in for AndroidX's NotificationManagerCompat, as PlayBackService uses it.
package notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

public class NotificationHelper {
    public static final Object LOCK = new Object();
    public static SideChannelManager sideChannelManager;

    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A request to cancel every notification of a package. */
    public static class CancelAllTask {
        public final String packageName;

        public CancelAllTask(String packageName) {
            this.packageName = packageName;
        }
    }

    /** Takes tasks for old platforms' side channel; here no side channel service exists. */
    public static class SideChannelManager {
        public final Handler handler;

        public SideChannelManager(Context context) {
            // Posts to the main looper, where NotificationManagerCompat's side channel manager
            // runs its own handler thread.
            this.handler = new Handler(context.getMainLooper());
        }
    }
}
