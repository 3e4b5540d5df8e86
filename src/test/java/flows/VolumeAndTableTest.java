/*
 * Checks that the volume bar on MainActivity and on the project table sets the music stream. It
 * also checks that the project button, after the save dialog, opens TableProectActivity with the
 * saved project's id. The table is built from the very intent MainActivity started, so its extras
 * arrive as the app passes them.
 */
package flows;

import static flows.Harness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;
import com.ralrelix.createmusic.frequencygenerator.portretversion.activTableProect.TableProectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.ClientHolder;

/** The volume bars, and the project table opened past an unfilled interstitial. */
@RunWith(RobolectricTestRunner.class)
public class VolumeAndTableTest extends Harness {

    /**
     * Robolectric's AudioManager keeps the volume that was last set, so reading it back shows what
     * the bar applied.
     */
    static int musicVolume() {
        return ((AudioManager) Harness.app().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Progress 9 gives volume 9, but progress 0 gives volume 1, not 0.
     */
    static void assertBarSetsVolume(SeekBar bar) {
        bar.setProgress(9);
        assertEquals(9, musicVolume());
        bar.setProgress(0);
        assertEquals(1, musicVolume());
    }

    /**
     * Project 3 is saved with one tone. The id comes back as the id_project extra of the started
     * intent. No ads client is active afterwards, and MainActivity stays open.
     */
    @Test
    public void projectTableOpensPastTheUnfilledInterstitialAndBothVolumeBarsWork() {
        Harness.saveTones(3, true, new double[] {440, 420, 1});
        MainActivity main = Harness.main().get();
        assertBarSetsVolume(main.findViewById(R.id.seekbarVolume));

        click(main, R.id.btnMain_project);
        click(Harness.latestDialog().findViewById(R.id.btn_nosave));
        assertNull(ClientHolder.activeClient);
        assertFalse(main.isFinishing());
        Intent table = shadowOf(main).getNextStartedActivity();
        assertEquals(TableProectActivity.class.getName(), table.getComponent().getClassName());
        assertEquals(3, table.getIntExtra("id_project", -1));

        TableProectActivity activity = Robolectric.buildActivity(TableProectActivity.class, table).setup().get();
        Harness.idle();
        assertBarSetsVolume(activity.findViewById(R.id.seekbarVolume));
    }
}
