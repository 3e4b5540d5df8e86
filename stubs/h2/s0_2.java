// Stands in for the ads SDK's log helper.
package h2;

import android.util.Log;

public class s0_2 {

    public static void e(String message) {
        Log.d("Ads", message);
    }
}
