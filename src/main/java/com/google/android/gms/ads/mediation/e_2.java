/*
 * Subclass with no behaviour of its own. Its constructor forwards ten of its arguments unchanged,
 * and in the same order, to the a_2 constructor.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import ads.AdOptions;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Tools that read this annotation treat every parameter in the class as non-null unless it is
 * marked otherwise.
 */
@ParametersAreNonnullByDefault
public class e_2 extends a_2 {

    public e_2(Context context, String text, Bundle bundle, Bundle extraBundle, boolean enabled, Location location, int firstSetting, int secondSetting, String secondText, String thirdText, AdOptions options) {
        super(context, text, bundle, extraBundle, enabled, location, firstSetting, secondSetting, secondText, thirdText);
    }

}
