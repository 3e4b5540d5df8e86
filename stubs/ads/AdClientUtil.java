// Stands in for the ads SDK's client utilities: the device id is the device's ANDROID_ID.
package ads;

import android.content.Context;
import android.provider.Settings;

public class AdClientUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
