/*
 * Drives the main activity's dialogs through Harness. The flows covered are editing the selected
 * side's frequency, previewing and adding notes from the 88-note table, changing the output mode
 * and channel with OK and Cancel, and the about dialog's rows, including its automatic appearance
 * on a later launch. Statics are reset before every test. Each click idles the main looper, so a
 * dialog's effect can be checked at once. Sound is captured from AudioTrack writes and checked
 * sample by sample or by counting zero crossings.
 */
package flows;

import static flows.Harness.click;
import static flows.Harness.latestDialog;
import static flows.Harness.samples;
import static flows.Harness.selectRow;
import static flows.Harness.sine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.audio.NoiseSynth;
import app.audio.ToneSynth;
import app.util.AdHelper;
import core.PlaybackOptions;
import core.PointList;

/** The edit-tone, notes, channel and about dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends Harness {

    /**
     * The helper opens the edit dialog for whichever row and side are selected, types the text and
     * presses OK. It returns the dialog so the caller can check whether the input closed it or
     * left it open.
     */
    static Dialog editSelectedSide(MainActivity main, String typed) {
        click(main, R.id.btnMain_Edittone);
        Dialog dialog = latestDialog();
        EditText input = dialog.findViewById(R.id.frequencyInput);
        input.setText(typed);
        click(dialog.findViewById(R.id.btnEditTone_OK));
        return dialog;
    }

    @Test
    public void editToneSetsTheSelectedSideOrKeepsItsValue() {
        MainActivity main = Harness.main().get();
        selectRow(main, 0);
        click(main, R.id.btnMain_Edittone);
        assertEquals("440.00", ((EditText) latestDialog().findViewById(R.id.frequencyInput)).getText().toString());
        latestDialog().dismiss();
        assertFalse(editSelectedSide(main, "523.251").isShowing());
        // "523.251" is stored as 523.25, two decimals, and a successful edit clears the selection
        // to -1.
        assertEquals(523.25, PointList.getX(0), 0);
        assertEquals(-1, main.selectedIndex);

        selectRow(main, 0);
        // After switching to the right side the edit targets Y, and 300000 leaves the right side
        // at its previous 420.
        click(main, R.id.btnMain_R);
        editSelectedSide(main, "300000");
        assertEquals(420, PointList.getY(0), 0);

        selectRow(main, 0);
        // Text that does not parse keeps the dialog open, and Cancel then closes it without
        // touching X.
        Dialog dialog = editSelectedSide(main, "4x0");
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btnEditTone_Cancel));
        assertFalse(dialog.isShowing());
        assertEquals(523.25, PointList.getX(0), 0);
    }

    @Test
    public void notesDialogPreviewsAddsAndCloses() {
        // Nine saved tones put the list one short of its maximum of 10, so the first Add fills it
        // and the second changes nothing. Arrays.fill puts the same array in every row, which is
        // fine because saveTones only reads the rows.
        double[][] nine = new double[9][];
        java.util.Arrays.fill(nine, new double[] {440, 420, 1});
        Harness.saveTones(0, true, nine);
        Harness.Audio audio = new Harness.Audio();
        MainActivity main = Harness.main().get();
        click(main, R.id.btnMain_Note);
        Dialog dialog = latestDialog();
        ListView list = dialog.findViewById(R.id.listTable_notes);
        assertEquals(88, list.getAdapter().getCount());
        // Position 48 is the 440 Hz note, checked by default; position 49 is the next semitone up.
        assertEquals(48, list.getCheckedItemPosition());

        // One second of the clicked note, A#4 (466.16 Hz), mono at 44100 Hz.
        Harness.clickNote(49);
        short[] preview = samples(audio.block(0));
        assertEquals(1, audio.channels());
        assertEquals(44100, audio.format.getSampleRate());
        assertEquals(44100, preview.length);
        // A sine has one rising zero crossing per cycle, so one second at 466.16 Hz gives about
        // 466. The tolerance of 2 allows for the phase at both ends.
        int cycles = 0;
        for (int i = 1; i < preview.length; i++) {
            if (preview[i - 1] <= 0 && preview[i] > 0) {
                cycles++;
            }
        }
        assertTrue(String.valueOf(cycles), Math.abs(cycles - 466) <= 2);

        click(dialog.findViewById(R.id.btnTableNotes_Add));
        assertEquals(10, PointList.size());
        assertEquals(466.16, PointList.getX(9), 0);
        assertEquals("Note added. Frequency Hz = 466.16", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.btnTableNotes_Add));
        assertEquals(10, PointList.size());
        click(dialog.findViewById(R.id.btnTableNotes_Close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void channelDialogAppliesAtOnceOkKeepsCancelRestores() {
        Harness.Audio audio = new Harness.Audio();
        MainActivity main = Harness.main().get();
        click(main, R.id.btnMain_Property);
        // Picking mono takes effect before OK: outputMode becomes 1 and the synth is replaced with
        // a NoiseSynth at once.
        View view = main.channelDialog.requireView();
        click(view.findViewById(R.id.rbSetChannel_Mono));
        assertEquals(1, main.outputMode);
        assertTrue(AdHelper.synth instanceof NoiseSynth);
        click(view.findViewById(R.id.chBoxChannel_Right));
        assertEquals(2, main.channelMode);
        click(view.findViewById(R.id.btnSetChannel_OK));
        // The status label joins the mode, the channel and the project id with " # ".
        assertEquals("MONO # right channel # id project : 0", main.parameterLabel.getText().toString());

        // Mono plays the right side's 420 Hz on a one-channel track.
        click(main, R.id.btnMain_play);
        short[] block = samples(audio.block(0));
        assertEquals(1, audio.channels());
        // A block of 441 mono samples is 10 ms at 44100 Hz. Each sample must match Harness.sine at
        // 420 Hz, the right side's frequency.
        assertEquals(441, block.length);
        for (int i = 0; i < 441; i++) {
            assertEquals(sine(420, i), block[i]);
        }

        click(main, R.id.btnMain_Property);
        view = main.channelDialog.requireView();
        click(view.findViewById(R.id.rbSetChannel_Stereo));
        assertTrue(AdHelper.synth instanceof ToneSynth && !(AdHelper.synth instanceof NoiseSynth));
        // fresh waits for a buffer begun after the switch to stereo, so its format shows the new
        // channel count.
        audio.fresh();
        assertEquals(2, audio.channels());
        click(view.findViewById(R.id.chbSetModePlay_BackGroundPlay));
        // Cancel restores the earlier mono mode, the right channel and the NoiseSynth. The
        // background-play box ticked in this dialog stays on, both in PlaybackOptions and in the
        // activity.
        click(view.findViewById(R.id.btnSetChannel_Cancel));
        assertEquals(1, main.outputMode);
        assertEquals(2, main.channelMode);
        assertTrue(AdHelper.synth instanceof NoiseSynth);
        assertTrue(PlaybackOptions.backgroundPlay);
        assertTrue(main.backgroundPlay);
    }

    @Test
    public void aboutDialogRowsOpenStoreShareDemoAndClose() {
        MainActivity main = Harness.main().get();
        // The rate and About rows start the same store listing, and the demo row starts a
        // different one.
        assertEquals("market://details?id=com.example.mainapp", aboutRow(main, R.id.dialogAbout_rate).getDataString());
        assertEquals("market://details?id=com.example.mainapp", aboutRow(main, R.id.dialogAbout_About).getDataString());
        assertEquals("market://details?id=com.example.demoapp", aboutRow(main, R.id.rlDialog_DemoVersion).getDataString());
        Intent chooser = aboutRow(main, R.id.dialogAbout_Share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.mainapp", share.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping the dialog's root starts nothing, but aboutRow still requires the dialog to
        // close.
        assertNull(aboutRow(main, R.id.dialog_about));

        // Without a store app the web page opens.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Web");
        // With activity checking on, only intents that resolve can be started. A browser
        // registered for https makes the web listing resolvable, and that is what the rate row
        // starts here.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(Harness.app()).checkActivities(true);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.mainapp",
                aboutRow(main, R.id.dialogAbout_rate).getDataString());
    }

    /** Opens the about dialog, taps one of its views and returns the screen it started. */
    static Intent aboutRow(MainActivity main, int id) {
        // Each call opens a new about dialog, because every tap is expected to close it.
        click(main, R.id.btnMain_about);
        Dialog dialog = latestDialog();
        click(dialog.findViewById(id));
        assertFalse(dialog.isShowing());
        // getNextStartedActivity consumes the intent it returns and gives null when nothing was
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aboutDialogOpensByItselfOnTheSeventhLaunch() {
        // The saved count of 6 and a different saved day set up the launch that shows the about
        // dialog by itself. A Launch extra from StartScreenTest is added as on a normal start.
        Harness.app().getSharedPreferences("settingsUse", 0).edit()
                .putString("currentDate", "an earlier day").putInt("countRun", 6).commit();
        Intent launch = new Intent(Harness.app(), MainActivity.class).putExtra("Launch", StartScreenTest.launch());
        MainActivity main = Harness.main(launch).get();
        selectRow(main, 0);
        Dialog about = latestDialog();
        assertTrue(about.isShowing());
        assertTrue(about.findViewById(R.id.dialog_about) != null);
        about.dismiss();
        // Selecting a row after dismissing it brings no new dialog, so the latest dialog is still
        // the dismissed about.
        selectRow(main, 0);
        assertFalse(latestDialog().isShowing());
    }
}
