/*
 * Checks the daily run counter that StartActivity keeps in the "settingsUse" preferences and
 * passes on as the Launch extra. launch() creates the start screen, confirms it waits for its 500
 * ms animation before starting MainActivity and finishing, and returns the extra. The test
 * rewrites the stored date and count between launches to step through the day logic.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;
import com.ralrelix.createmusic.frequencygenerator.portretversion.StartActivity;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start screen counts one run per day and opens the main screen after 500 ms. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** Starts the app as the launcher does and returns the Launch extra it passes on. */
    static int launch() {
        // After create alone, nothing has been started and the screen is not finishing, so the
        // hand-off waits for the animation.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        StartActivity start = controller.get();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
        assertEquals(500, start.findViewById(R.id.tv_start).getAnimation().getDuration());
        controller.start().resume().visible();
        // Idling 600 ms runs past the 500 ms animation, so the delayed start of MainActivity has
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Each launch is torn down so the next one builds a fresh StartActivity over the same
        // preferences.
        controller.pause().stop().destroy();
        return next.getIntExtra("Launch", -1);
    }

    /**
     * A second launch on the same formatted date keeps the count at 1. Any other stored string
     * counts as a new day, so the count becomes 2. From a stored 6, the next day passes 7 on and
     * stores 0.
     */
    @Test
    public void countsOneRunPerCalendarDay() {
        SharedPreferences prefs = Harness.app().getSharedPreferences("settingsUse", Context.MODE_PRIVATE);
        assertEquals(1, launch());
        assertEquals(1, prefs.getInt("countRun", 0));
        assertEquals(DateFormat.getDateInstance().format(new Date()), prefs.getString("currentDate", null));
        assertEquals(1, launch());

        prefs.edit().putString("currentDate", "an earlier day").commit();
        assertEquals(2, launch());
        assertEquals(2, prefs.getInt("countRun", 0));

        // The seventh counted day is passed on, and the stored count starts over.
        prefs.edit().putString("currentDate", "an earlier day").putInt("countRun", 6).commit();
        assertEquals(7, launch());
        assertEquals(0, prefs.getInt("countRun", -1));
    }
}
