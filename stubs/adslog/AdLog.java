// Stands in for the ads SDK's logger, writing to android.util.Log under the tag "Ads".
package adslog;

import android.util.Log;

public class AdLog {

    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
