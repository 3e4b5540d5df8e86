// Stands in for the ads SDK's mediation ad configuration: it keeps the ten values it is given.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {
    public final Context context;
    public final String text;
    public final Bundle bundle;
    public final Bundle extraBundle;
    public final boolean enabled;
    public final Location location;
    public final int firstSetting;
    public final int secondSetting;
    public final String secondText;
    public final String thirdText;

    public a_2(Context context, String text, Bundle bundle, Bundle extraBundle, boolean enabled, Location location, int firstSetting, int secondSetting, String secondText, String thirdText) {
        this.context = context;
        this.text = text;
        this.bundle = bundle;
        this.extraBundle = extraBundle;
        this.enabled = enabled;
        this.location = location;
        this.firstSetting = firstSetting;
        this.secondSetting = secondSetting;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
