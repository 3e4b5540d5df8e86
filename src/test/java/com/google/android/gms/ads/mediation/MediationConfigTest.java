/*
 * Builds an e_2 through its eleven-argument constructor and checks that ten of those values land
 * in the matching fields, by identity for objects and by equality for strings, ints and the flag.
 * The final AdOptions argument is not read back. Robolectric supplies a real Context, Bundle and
 * Location.
 */
package com.google.android.gms.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import ads.AdOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** e_2 hands its ten values to a_2 in order. */
@RunWith(RobolectricTestRunner.class)
public class MediationConfigTest {

    @Test
    public void passesTenValues() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        Bundle extra = new Bundle();
        Location location = new Location("gps");
        // Using two distinct Bundles, distinct ints and distinct strings means that a swap between
        // similar fields would fail assertSame or assertEquals.
        e_2 config = new e_2(context, "unit", bundle, extra, true, location, 1, 2, "second", "third", new AdOptions());
        assertSame(context, config.context);
        assertEquals("unit", config.text);
        assertSame(bundle, config.bundle);
        assertSame(extra, config.extraBundle);
        assertTrue(config.enabled);
        assertSame(location, config.location);
        assertEquals(1, config.firstSetting);
        assertEquals(2, config.secondSetting);
        assertEquals("second", config.secondText);
        assertEquals("third", config.thirdText);
    }
}
