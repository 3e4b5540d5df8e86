/*
 * Shared base for the flow tests. Before each test it stops any playing synth, then clears the
 * app's static tone lists, synth instances, tracks and flags, because these outlive one test's
 * activities. After each test it stops sound again and waits for the generator threads. Its static
 * helpers start MainActivity, idle the main looper after every click so posted work runs, find
 * list rows and dialogs, and save tones in the preferences layout the app reads. Audio hooks
 * ShadowAudioTrack to keep every buffer written; samples decodes these into 16-bit values to
 * compare with sine.
 */
package flows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import app.audio.NoiseSynth;
import app.audio.Synthesizer;
import app.audio.ToneSynth;
import app.util.AdHelper;
import audio.AudioSynth;
import core.PlaybackOptions;
import core.PointList;
import core.ToggleList;
import ui.dialog.ChannelDialogFragment;

/** What the flow tests share: the app's statics reset, screen helpers and the audio capture. */
public abstract class Harness {

    @Before
    public void resetApp() {
        reset();
    }

    @After
    public void stopSound() {
        stopAndJoin();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app keeps its tones and synths in statics, which outlive one test's activities. */
    static void reset() {
        // Sound stops first so that no generator thread writes into a track or list while it is
        // being cleared.
        stopAndJoin();
        PointList.points.clear();
        ToggleList.flags.clear();
        AdHelper.synth = null;
        ToneSynth.instance = null;
        NoiseSynth.instance = null;
        ToneSynth.track = null;
        Synthesizer.state = 0;
        PlaybackOptions.backgroundPlay = false;
        ChannelDialogFragment.backgroundPlay = false;
        AudioSynth.track = null;
        AudioSynth.currentVolume = 0;
        core.ClientHolder.activeClient = null;
    }

    /** Stops the synth and waits until its generator thread has written its last block. */
    static void stopAndJoin() {
        // stop only asks the synth to end; the joins below wait for both generator threads to
        // finish.
        Synthesizer synth = AdHelper.synth;
        if (synth != null) {
            synth.stop();
        }
        join(ToneSynth.instance);
        join(NoiseSynth.instance);
    }

    static void join(ToneSynth synth) {
        if (synth != null && synth.generator != null) {
            try {
                // The wait is capped at 5 s and a timeout goes on silently, but an interrupt fails
                // the test through AssertionError.
                synth.generator.join(5000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Saved tones as the main screen stores them: {left, right, type} each. */
    static void saveTones(int projectId, boolean backPlay, double[]... tones) {
        // The keys carry the row index, and sizeArray records how many rows to read back. For
        // example, two tones write freqLeft0, freqLeft1 and sizeArray = 2.
        SharedPreferences.Editor editor = app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < tones.length; i++) {
            editor.putFloat("freqLeft" + i, (float) tones[i][0]);
            editor.putFloat("freqRight" + i, (float) tones[i][1]);
            editor.putInt("type" + i, (int) tones[i][2]);
        }
        editor.putInt("sizeArray", tones.length).putInt("idProject", projectId).putBoolean("backPlay", backPlay).commit();
    }

    static ActivityController<MainActivity> main() {
        return main(new Intent(app(), MainActivity.class));
    }

    static ActivityController<MainActivity> main(Intent intent) {
        // setup takes the activity through create, start and resume, and idling afterwards runs
        // whatever it posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static View row(MainActivity main, int position) {
        ListView list = main.soundListView;
        // getChildAt indexes only the visible children, so the first visible position is
        // subtracted. The result is null for a row that is off screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void selectRow(MainActivity main, int position) {
        // The position also serves as the item id.
        main.soundListView.performItemClick(row(main, position), position, position);
        idle();
    }

    /** Clicks a note of the open notes dialog, as a tap on its row does. */
    static void clickNote(int position) {
        ListView list = latestDialog().findViewById(com.ralrelix.createmusic.frequencygenerator.portretversion.R.id.listTable_notes);
        // The row view comes from the adapter, so a click works even if the dialog's list has not
        // laid out that row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(int res) {
        return ContextCompat.getColor(app(), res);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Sample n of ToneSynth's full-scale sine, before the cast to 16 bits. */
    static double wave(double frequency, int n) {
        // 44100 / frequency is the number of samples per cycle. For example, at 420 Hz that is
        // 105, so n = 105 is one full cycle and the sine returns to about 0.
        return 32767 * Math.sin(2 * Math.PI * (n / (44100 / frequency)));
    }

    static short sine(double frequency, int n) {
        // The cast through int drops the fraction toward zero before narrowing, so 32766.9 becomes
        // 32766.
        return (short) (int) wave(frequency, n);
    }

    static short[] samples(byte[] bytes) {
        short[] out = new short[bytes.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Each pair is little-endian. The low byte is masked to unsigned and the high byte
            // keeps its sign after the shift, so 0xFF, 0x7F gives 32767.
            out[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return out;
    }

    /** Every buffer written to any AudioTrack, as the track received it. */
    static final class Audio implements ShadowAudioTrack.OnAudioDataWrittenListener {
        /**
         * The audio thread adds while the test thread polls, hence the synchronized list.
         */
        final List<byte[]> blocks = Collections.synchronizedList(new ArrayList<>());
        /**
         * volatile lets the test thread see the format last written by the audio thread.
         */
        volatile AudioFormat format;

        Audio() {
            ShadowAudioTrack.addAudioDataListener(this);
        }

        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            this.format = format;
            // A copy is kept because the writer may reuse its array for the next block.
            blocks.add(data.clone());
        }

        /** Waits for the index-th buffer since the capture began (or since the last clear). */
        byte[] block(int index) {
            // This polls for up to 10 s, yielding between checks, and then fails with the missing
            // index.
            long end = System.currentTimeMillis() + 10000;
            while (blocks.size() <= index) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no audio block " + index + " reached the track");
                }
                Thread.yield();
            }
            return blocks.get(index);
        }

        /** A buffer mixed wholly after this call. */
        short[] fresh() {
            // The block at index size may already be mixing when this is called, so waiting for
            // size + 1 returns one that was begun afterwards.
            return samples(block(blocks.size() + 1));
        }

        int channels() {
            return format.getChannelCount();
        }
    }
}
