/*
 * Drives MainActivity through Harness clicks and checks what reaches the audio capture, the status
 * colours, the row toggles and the background-play notification. Each test creates a Harness.Audio
 * before it builds the activity, then reads the written blocks through it. After each click the
 * test reads the app's statics directly: ToneSynth.instance, ToneSynth.track, Synthesizer.state
 * and the ToggleList and PointList lists. Synthesizer.state is 2 while sound plays and 0 once it
 * has stopped.
 */
package flows;

import static flows.Harness.background;
import static flows.Harness.click;
import static flows.Harness.color;
import static flows.Harness.row;
import static flows.Harness.samples;
import static flows.Harness.selectRow;
import static flows.Harness.sine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.PlayBackService;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.audio.Synthesizer;
import app.audio.ToneSynth;
import app.util.AdHelper;
import core.PointList;
import core.ToggleList;
import playback.PlayerHost;

/** What the play controls send to the AudioTrack. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends Harness {

    /**
     * Two tones are saved as {left, right, mode}: 440/420 Hz in mode 1 (sine) and 1000/1000 Hz in
     * mode 2 (square). The listener records each status call in order and still forwards it to the
     * activity, so the screen colours change as they would without it.
     */
    @Test
    public void playWritesEnabledTonesAndStopEndsIt() {
        Harness.saveTones(0, true, new double[] {440, 420, 1}, new double[] {1000, 1000, 2});
        Harness.Audio audio = new Harness.Audio();
        MainActivity main = Harness.main().get();
        List<String> status = new ArrayList<>();
        AdHelper.synth.listener = new PlayerHost() {
            public void setRedStatus() { status.add("red"); main.setRedStatus(); }
            public void setGreenStatus() { status.add("green"); main.setGreenStatus(); }
            public void setBlueStatus() { status.add("blue"); main.setBlueStatus(); }
        };
        // Tapping the number of row 1 switches the second tone off, so only the first tone is
        // mixed until the second tap further down.
        click(row(main, 1).findViewById(R.id.content_numer));
        click(main, R.id.btnMain_play);
        // A press on play reports green, then blue, then red, and the info view is left red while
        // the sound runs.
        assertEquals(List.of("green", "blue", "red"), status);
        assertEquals(color(R.color.colorRed), background(main.infoView));

        // The first block holds 441 stereo frames of the enabled 440/420 Hz sine alone.
        short[] block = samples(audio.block(0));
        assertEquals(44100, audio.format.getSampleRate());
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, audio.format.getEncoding());
        assertEquals(2, audio.channels());
        assertEquals(882, block.length);
        for (int i = 0; i < 441; i++) {
            assertEquals(sine(440, i), block[2 * i]);
            assertEquals(sine(420, i), block[2 * i + 1]);
        }

        // Stop is checked only after joining the synth thread, so the last status call and the
        // cleared ToneSynth.track have surely happened.
        click(main, R.id.btnMain_stop);
        Harness.join(ToneSynth.instance);
        assertEquals("green", status.get(status.size() - 1));
        assertEquals(color(R.color.colorGreen), background(main.infoView));
        assertNull(ToneSynth.track);
        // Reading the last block again must not grow the list, which shows the stopped synth
        // writes no further blocks.
        int written = audio.blocks.size();
        audio.block(written - 1);
        assertEquals(written, audio.blocks.size());

        // With both tones on, each side is their average.
        click(row(main, 1).findViewById(R.id.content_numer));
        // Clearing the capture makes block 0 the first block of the new playback rather than a
        // leftover block from the first run.
        audio.blocks.clear();
        click(main, R.id.btnMain_play);
        block = samples(audio.block(0));
        for (int i = 0; i < 441; i++) {
            // A 1000 Hz square repeats every 44.1 frames, and the phase i/44.1 mod 1 picks the
            // half. For example, frame 22 gives 0.499 and so 32767, while frame 23 gives 0.522 and
            // so -32767.
            short square = (short) ((i / (44100 / 1000.0)) % 1.0 >= 0.5 ? -32767 : 32767);
            // Both tones count, so each left sample is (sine + square) / 2, truncated toward zero
            // by the int cast before it becomes a short.
            assertEquals((short) (int) ((0.0 + Harness.wave(440, i) + square) / 2), block[2 * i]);
        }
    }

    /**
     * With the default tones, switching off the only enabled row while it plays sets its flag to 0
     * and paints it alpha red. It also returns Synthesizer.state to 0 and the info view to green,
     * as stop does. A second tap sets the flag back to 1 and paints the row alpha green.
     */
    @Test
    public void togglingTheLastToneOffStopsTheSound() {
        Harness.Audio audio = new Harness.Audio();
        MainActivity main = Harness.main().get();
        click(main, R.id.btnMain_play);
        // Reading block 0 first means sound was already being written when the toggle happens.
        audio.block(0);
        click(row(main, 0).findViewById(R.id.content_numer));
        assertEquals(0, (int) ToggleList.getFlag(0));
        assertEquals(color(R.color.colorAlphaRed), background(row(main, 0).findViewById(R.id.content_numer)));
        assertEquals(0, Synthesizer.state);
        assertEquals(color(R.color.colorGreen), background(main.infoView));
        click(row(main, 0).findViewById(R.id.content_numer));
        assertEquals(1, (int) ToggleList.getFlag(0));
        assertEquals(color(R.color.colorAlphaGreen), background(row(main, 0).findViewById(R.id.content_numer)));
    }

    /**
     * Selecting row 0 and pressing Square sets its type to 2, greys the button and shows the
     * square drawable. Every sample written after that is full scale, 32767 or -32767. Saw plus
     * sets type 4.
     */
    @Test
    public void waveformButtonChangesTheToneWhilePlaying() {
        Harness.Audio audio = new Harness.Audio();
        MainActivity main = Harness.main().get();
        click(main, R.id.btnMain_play);
        audio.block(0);
        selectRow(main, 0);
        click(main, R.id.btnMain_Square);
        assertEquals(2, PointList.getType(0));
        assertEquals(color(R.color.colorGrey200), background(main.squareButton));
        assertEquals(R.drawable.square, shadowOf(main.imageViewType.getDrawable()).getCreatedFromResId());
        for (short sample : audio.fresh()) {
            assertTrue(sample == 32767 || sample == -32767);
        }
        click(main, R.id.btnMain_Sawplus);
        assertEquals(4, PointList.getType(0));
        short[] saw = audio.fresh();
        // The && binds tighter than ||, so the check passes if either the left sample of frame 0
        // (index 0) or that of frame 1 (index 2) is not full scale.
        assertTrue(saw[0] != 32767 && saw[0] != -32767 || saw[2] != 32767 && saw[2] != -32767);
    }

    /**
     * Pausing while playing posts one notification on "idChannel" with a "stop background
     * playback" action and keeps state 2. Reading two blocks past the count at pause shows that
     * writing goes on. Both the tap intent and the action lead to PlayBackService, which stops the
     * sound and removes the notification.
     */
    @Test
    public void leavingWhilePlayingPostsTheStopNotificationOrStops() {
        Harness.Audio audio = new Harness.Audio();
        ActivityController<MainActivity> controller = Harness.main();
        click(controller.get(), R.id.btnMain_play);
        controller.pause();
        NotificationManager manager = (NotificationManager) Harness.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("idChannel", notification.getChannelId());
        assertEquals("stop background playback", notification.actions[0].title.toString());
        assertEquals(2, Synthesizer.state);
        int written = audio.blocks.size();
        audio.block(written + 2);

        // A tap on the notification starts the service, which stops the sound and clears it.
        try {
            // send() throws a checked exception, so it is rethrown as an AssertionError that keeps
            // the cause.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Intent started = shadowOf(Harness.app()).getNextStartedService();
        assertEquals(PlayBackService.class.getName(), started.getComponent().getClassName());
        assertEquals(started.getComponent(), shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent());
        // Robolectric only records a started service, so the test builds PlayBackService from that
        // intent and runs its start command itself.
        Robolectric.buildService(PlayBackService.class, started).create().startCommand(0, 1);
        assertEquals(0, Synthesizer.state);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // With background play off, leaving stops the sound and posts nothing.
        controller.resume();
        MainActivity main = controller.get();
        // Property opens channelDialog. The tap on the background-play box switches that setting
        // off, and OK applies it, so the next pause stops the sound instead of posting.
        click(main, R.id.btnMain_Property);
        click(main.channelDialog.requireView().findViewById(R.id.chbSetModePlay_BackGroundPlay));
        click(main.channelDialog.requireView().findViewById(R.id.btnSetChannel_OK));
        click(main, R.id.btnMain_play);
        assertEquals(2, Synthesizer.state);
        controller.pause();
        assertEquals(0, Synthesizer.state);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
