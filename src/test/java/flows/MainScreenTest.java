/*
 * Tests the main screen's tone list. It covers the default tone, notes and status on first open;
 * showing a selected row's sides and waveform; stepping and sliding frequencies within their
 * limits; adding, deleting, clearing and randomizing; keeping settings when the activity is
 * recreated; and releasing sound on back. Tones live in PointList and their flags in ToggleList,
 * so the assertions read those statics next to the activity's views. Harness resets them before
 * each test.
 */
package flows;

import static flows.Harness.background;
import static flows.Harness.click;
import static flows.Harness.color;
import static flows.Harness.row;
import static flows.Harness.selectRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.audio.Synthesizer;
import app.audio.ToneSynth;
import app.notes.NoteRepository;
import audio.AudioSynth;
import core.PlaybackOptions;
import core.PointList;
import core.ToggleList;

/** The main screen's tone list and its edits. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Harness {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The project id is appended to this prefix, as in STATUS + 7.
     */
    static final String STATUS = "STEREO # left & right channel # id project : ";

    /** The project table hands back the id of the project it opened. */
    static void returnFromTable(MainActivity main, int id) {
        // Opening the project table first brings a save prompt, answered with no-save. The table's
        // result then comes back with result code -1 (RESULT_OK) and the chosen id.
        click(main, R.id.btnMain_project);
        click(Harness.latestDialog().findViewById(R.id.btn_nosave));
        Intent table = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(table, -1, new Intent().putExtra("id_project", id));
    }

    @Test
    public void opensWithDefaultToneNotesStatusAndBanner() {
        MainActivity main = Harness.main().get();
        assertEquals(1, PointList.size());
        assertEquals("440.00", text(row(main, 0), R.id.content_frLeft));
        assertEquals("420.00", text(row(main, 0), R.id.content_frRight));
        assertEquals(1, PointList.getType(0));
        assertEquals(88, NoteRepository.notes.size());
        // Index 48 of the 88 notes is 440 Hz, the note the notes dialog checks by default.
        assertEquals(440.0, NoteRepository.notes.get(48).frequency, 0);
        assertEquals(color(R.color.colorGreen), background(main.infoView));
        assertEquals(STATUS + 0, main.parameterLabel.getText().toString());
        assertTrue(main.findViewById(R.id.adView_main) instanceof AdView);
    }

    @Test
    public void selectingARowShowsItsSideFrequenciesAndWaveform() {
        // The second tone has type 3, and its waveform shows as the triangle and sine buttons'
        // backgrounds once row 1 is selected; selection starts on the left side, channel 1.
        Harness.saveTones(0, true, new double[] {440, 420, 1}, new double[] {300, 310.5, 3});
        MainActivity main = Harness.main().get();
        selectRow(main, 1);
        assertEquals(1, main.selectedIndex);
        assertEquals(1, main.selectedChannel);
        assertTrue(main.textViewLeftFrequency.isSelected());
        assertEquals("300.00", main.textViewLeftFrequency.getText().toString());
        assertEquals("310.50", main.textViewRightFrequency.getText().toString());
        assertEquals(color(R.color.colorGrey200), background(main.triangleButton));
        assertEquals(color(R.color.colorGrey330), background(main.sineButton));
    }

    @Test
    public void frequencyEditsStepSlideSwitchSideCopyAndClamp() {
        // The second tone sits at the limits: left at 1 and right at 219999.5, half a step below
        // the top.
        Harness.saveTones(0, true, new double[] {440, 420, 1}, new double[] {1, 219999.5, 1});
        MainActivity main = Harness.main().get();
        selectRow(main, 0);
        click(main, R.id.btnMain_plus);
        assertEquals(441, PointList.getX(0), 0);
        assertEquals("441.00", main.textViewLeftFrequency.getText().toString());
        click(main, R.id.btnMain_minus);
        click(main, R.id.btnMain_minus);
        assertEquals(439, PointList.getX(0), 0);

        // Dragging previews without storing; letting go stores and recentres the slider.
        SeekBar slider = main.parameterSlider;
        // The slider's centre is 200 and each unit is 1 Hz, so progress 250 previews 439 + 50 =
        // 489.
        slider.setProgress(250);
        assertEquals("489.00", main.textViewLeftFrequency.getText().toString());
        assertEquals(439, PointList.getX(0), 0);
        // setProgress does not end a drag, so the listener's stop callback is called directly to
        // store the value.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(489, PointList.getX(0), 0);
        assertEquals(200, slider.getProgress());

        click(main, R.id.btnMain_R);
        assertEquals(2, main.selectedChannel);
        click(main, R.id.btnMain_plus);
        assertEquals(421, PointList.getY(0), 0);
        // The selected right value, 421, is copied to the left side, and the row's text follows.
        click(main, R.id.btnMain_L_R_Equals);
        assertEquals(421, PointList.getX(0), 0);
        assertEquals("421.00", text(row(main, 0), R.id.content_frLeft));

        selectRow(main, 1);
        click(main, R.id.btnMain_minus);
        // A step down from 1 stays at 1, and a step up from 219999.5 stops at 220000 instead of
        // 220000.5.
        assertEquals(1, PointList.getX(1), 0);
        click(main, R.id.btnMain_R);
        click(main, R.id.btnMain_plus);
        assertEquals(220000, PointList.getY(1), 0);
    }

    @Test
    public void addDeleteClearAndRandomProject() {
        Harness.Audio audio = new Harness.Audio();
        MainActivity main = Harness.main().get();
        click(main, R.id.btnMain_addtone);
        // Each added tone is 444 left and 435 right.
        assertEquals(444, PointList.getX(1), 0);
        assertEquals(435, PointList.getY(1), 0);
        // Nine more taps make ten attempts after the first, but the list stops at 10 and a toast
        // says it is full.
        for (int i = 0; i < 9; i++) {
            click(main, R.id.btnMain_addtone);
        }
        assertEquals(10, PointList.size());
        assertEquals("Full project.\nMaximum of 10 frequencies", ShadowToast.getTextOfLatestToast());

        selectRow(main, 0);
        // Deleting row 0 moves the former second tone to index 0, and ToggleList shrinks with
        // PointList.
        click(main, R.id.btnMain_deletetone);
        assertEquals(9, PointList.size());
        assertEquals(9, ToggleList.flags.size());
        assertEquals(444, PointList.getX(0), 0);

        returnFromTable(main, 7);
        // Clear empties the list and also resets project 7 to 0.
        click(main, R.id.btnMain_clear);
        assertEquals(0, PointList.size());
        assertEquals(0, main.projectId);
        assertEquals(STATUS + 0, main.parameterLabel.getText().toString());

        returnFromTable(main, 7);
        // Random sets the project back to 0, makes 2 to 5 tones and starts playback (state 2). The
        // first block is 1764 bytes: 441 stereo frames times 2 channels times 2 bytes.
        click(main, R.id.btnMain_random);
        assertEquals(STATUS + 0, main.parameterLabel.getText().toString());
        assertTrue(PointList.size() >= 2 && PointList.size() <= 5);
        assertEquals(PointList.size(), ToggleList.flags.size());
        assertEquals(2, Synthesizer.state);
        assertEquals(1764, audio.block(0).length);
    }

    @Test
    public void settingsSurviveLeavingAndReturning() {
        ActivityController<MainActivity> controller = Harness.main();
        MainActivity main = controller.get();
        click(main, R.id.btnMain_addtone);
        selectRow(main, 1);
        click(main, R.id.btnMain_plus);
        returnFromTable(main, 7);
        click(main, R.id.btnMain_Property);
        View dialog = main.channelDialog.requireView();
        click(dialog.findViewById(R.id.chbSetModePlay_BackGroundPlay));
        click(dialog.findViewById(R.id.btnSetChannel_OK));
        assertEquals(false, PlaybackOptions.backgroundPlay);
        controller.pause().stop().destroy();

        PointList.points.clear();
        // Clearing the list and setting the flag to true means the next activity must restore both
        // from preferences. That gives two tones with the added one at 445 (444 plus one step),
        // project 7, and background play false.
        PlaybackOptions.backgroundPlay = true;
        MainActivity again = Harness.main().get();
        assertEquals(2, PointList.size());
        assertEquals(445, PointList.getX(1), 0);
        assertEquals(435, PointList.getY(1), 0);
        assertEquals(STATUS + 7, again.parameterLabel.getText().toString());
        assertEquals(false, PlaybackOptions.backgroundPlay);
        assertEquals(false, again.backgroundPlay);
    }

    @Test
    public void backReleasesSoundAndBannerAndFinishes() {
        Harness.Audio audio = new Harness.Audio();
        MainActivity main = Harness.main().get();
        click(main, R.id.btnMain_Note);
        // A note preview and then playback each get a captured block before back is pressed, so
        // sound is really running when it is stopped.
        Harness.clickNote(49);
        audio.block(0);
        Harness.latestDialog().dismiss();
        click(main, R.id.btnMain_play);
        audio.block(1);
        main.onBackPressed();
        // Joining the generator thread makes the state and tracks final before they are checked.
        Harness.join(ToneSynth.instance);
        assertEquals(0, Synthesizer.state);
        assertNull(ToneSynth.track);
        assertNull(AudioSynth.track);
        assertTrue(main.isFinishing());
    }
}
