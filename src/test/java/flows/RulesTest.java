/*
 * Pins the rules the screens rely on: PointList clamping and rounding, ToggleList removal, how
 * ToneSynth.mixFrames mixes tones, the Utils wave generators, and how the channel dialog's boxes
 * set channelMode. The mixer tests never start the audio thread. Instead, synth() fills a
 * ToneSynth's per-tone arrays and the statics Synthesizer.screen, Synthesizer.channelMode and
 * Utils.sampleCount that mixFrames reads. ToggleList.flags is filled by hand, one flag per tone.
 * The wave tests reset Utils.phase and Utils.sampleIndex first, because the generators carry both
 * from one call to the next.
 */
package flows;

import static flows.Harness.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.audio.Synthesizer;
import app.audio.ToneSynth;
import app.util.Utils;
import core.PointList;
import core.ToggleList;

/** The rules the screens rest on: clamps, flags, the mixer, the wave generators, the channel boxes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Harness {

    /**
     * Values are clamped to 1 through 220000 and rounded to two decimals. So 0.004 becomes 1,
     * 300000.555 becomes 220000, 440.126 becomes 440.13 and -3 becomes 1. A delta of 0 demands
     * exact double equality.
     */
    @Test
    public void pointListRoundsToCentsAndClampsTo1Through220000() {
        PointList.setPoint(PointList.addPoint(), 0.004, 300000.555, 2);
        assertEquals(1, PointList.getX(0), 0);
        assertEquals(220000, PointList.getY(0), 0);
        assertEquals(2, PointList.getType(0));
        PointList.setX(0, 440.126);
        assertEquals(440.13, PointList.getX(0), 0);
        PointList.setY(0, -3);
        assertEquals(1, PointList.getY(0), 0);
    }

    /**
     * removeFlag removes by position. Index 1 of [1, 0, 0, 1] leaves [1, 0, 1], then index 2
     * leaves [1, 0].
     */
    @Test
    public void removeFlagDropsOneEntryAndKeepsTheOrder() {
        ToggleList.flags.addAll(Arrays.asList(1, 0, 0, 1));
        ToggleList.removeFlag(1);
        assertEquals(List.of(1, 0, 1), ToggleList.flags);
        ToggleList.removeFlag(2);
        assertEquals(List.of(1, 0), ToggleList.flags);
    }

    /** A synth set up as start() leaves it, without its thread: {left, right, mode} per tone. */
    static ToneSynth synth(String screen, int channelMode, double[]... tones) {
        ToneSynth synth = new ToneSynth();
        int n = tones.length;
        synth.samples = n;
        synth.targetL = new double[n];
        synth.targetR = new double[n];
        synth.oldtargetL = new double[n];
        synth.oldtargetR = new double[n];
        synth.termamL = new double[n];
        synth.termamR = new double[n];
        synth.countsL = new int[n];
        synth.countsR = new int[n];
        synth.mode = new int[n];
        for (int i = 0; i < n; i++) {
            synth.targetL[i] = synth.oldtargetL[i] = tones[i][0];
            synth.targetR[i] = synth.oldtargetR[i] = tones[i][1];
            synth.mode[i] = (int) tones[i][2];
        }
        Synthesizer.screen = screen;
        Synthesizer.channelMode = channelMode;
        // 441 frames per block fill an 882-short stereo buffer.
        Utils.sampleCount = 441;
        return synth;
    }

    /**
     * Tone A plays a 441 Hz sine on the left and 882 Hz on the right, and tone B plays a 441 Hz
     * square on both sides. At frame 25 the left sine peaks and the square is high, so
     * (32767+32767)/2 = 32767. At frame 75 both are at -32767. At frame 50 the sine is 0 and the
     * square is low, so -16383. On the right, the 882 Hz sine is back at 0 at frame 25, which
     * leaves the square's 32767/2 = 16383.
     */
    @Test
    public void mixFramesAveragesTheEnabledTonesOfEachSide() {
        // 441 Hz repeats every 100 frames, 882 Hz every 50.
        ToneSynth synth = synth("activityMain", 3, new double[] {441, 882, 1}, new double[] {441, 441, 2});
        ToggleList.flags.addAll(Arrays.asList(1, 1));
        synth.mixFrames();
        assertEquals(32767, synth.buffer[2 * 25]);
        assertEquals(-32767, synth.buffer[2 * 75]);
        assertEquals(-16383, synth.buffer[2 * 50]);
        assertEquals(16383, synth.buffer[2 * 25 + 1]);
        // The next block goes on where this one ended.
        synth.mixFrames();
        // The second block starts at frame 441. Since 441 mod 100 = 41, the square is still high,
        // so the left sample is half the sine at 441 plus 16383, give or take 1 for truncation.
        assertEquals(Harness.sine(441, 441) / 2 + 16383, synth.buffer[0], 1);

        // A tone switched off on the main screen is left out of the sum and of the average.
        ToggleList.flags.set(1, 0);
        synth = synth("activityMain", 3, new double[] {441, 882, 1}, new double[] {441, 441, 2});
        synth.mixFrames();
        for (int i = 0; i < 441; i++) {
            assertEquals(Harness.sine(441, i), synth.buffer[2 * i]);
            assertEquals(Harness.sine(882, i), synth.buffer[2 * i + 1]);
        }
        // The project table plays every tone whatever its flag.
        synth = synth("activityProject", 3, new double[] {441, 882, 1}, new double[] {441, 441, 2});
        synth.mixFrames();
        assertEquals(32767, synth.buffer[2 * 25]);
    }

    /**
     * Modes 3 and 4 give the triangle and saw shapes, matching wave(). With channelMode 1 every
     * right sample is 0, and with 2 every left sample is 0. With every flag at 0, the whole buffer
     * is zeros.
     */
    @Test
    public void mixFramesSilencesTheMutedSideAndAllOff() {
        ToggleList.flags.addAll(Arrays.asList(1));
        ToneSynth left = synth("activityMain", 1, new double[] {441, 882, 3});
        left.mixFrames();
        ToneSynth right = synth("activityMain", 2, new double[] {441, 882, 4});
        right.mixFrames();
        for (int i = 0; i < 441; i++) {
            assertEquals(0, left.buffer[2 * i + 1]);
            assertEquals(0, right.buffer[2 * i]);
        }
        assertEquals(32767, left.buffer[2 * 25]);
        assertEquals(-32767, right.buffer[2 * 25 + 1]);

        ToggleList.flags.set(0, 0);
        ToneSynth off = synth("activityMain", 3, new double[] {441, 882, 1});
        off.mixFrames();
        assertArrayEquals(new short[882], off.buffer);
    }

    /**
     * Zeroing phase and sampleIndex gives each shape a fresh start. Each generator returns
     * Utils.sampleCount values, and square and triangle take a high and a low level.
     */
    static double[] wave(int kind) {
        Utils.phase = 0;
        Utils.sampleIndex = 0;
        switch (kind) {
            case 1: return Utils.generateSineWave(0, 441, (short) 1000);
            case 2: return Utils.generateSquareWave(0, 441, (short) 1000, (short) -500);
            case 3: return Utils.generateTriangleWave(0, 441, (short) 1000, (short) -1000);
            default: return Utils.generateSawWave(0, 441, (short) 1000);
        }
    }

    /**
     * At 100 samples, 441 Hz is exactly one period. Sine is 0, 1000 and -1000 at 0, 25 and 75.
     * Square holds 1000 through index 49 and -500 from 50. Triangle is 1000, 0 and -1000 at 25, 50
     * and 75. Saw rises to 500 at 25, drops to -1000 at 50 and reaches -500 at 75. sampleIndex
     * ends at the count.
     */
    @Test
    public void waveGeneratorsFollowTheirShapes() {
        Utils.sampleCount = 100;
        double[] sine = wave(1);
        assertEquals(0, sine[0], 1e-9);
        assertEquals(1000, sine[25], 1e-9);
        assertEquals(-1000, sine[75], 1e-9);
        assertEquals(100, Utils.sampleIndex);
        double[] square = wave(2);
        assertEquals(1000, square[49], 0);
        assertEquals(-500, square[50], 0);
        double[] triangle = wave(3);
        assertArrayEquals(new double[] {1000, 0, -1000}, new double[] {triangle[25], triangle[50], triangle[75]}, 0);
        double[] saw = wave(4);
        assertArrayEquals(new double[] {500, -1000, -500}, new double[] {saw[25], saw[50], saw[75]}, 0);

        // A new frequency picks up after the phase where the last wave stopped.
        Utils.phase = 0.3;
        // One step at 441 Hz is 441/44100 = 0.01 of a cycle. The first sample after a stored phase
        // of 0.3 is therefore sin(2π·0.31) times the amplitude.
        assertEquals(1000 * Math.sin(2 * Math.PI * 0.31), Utils.generateSineWave(1, 441, (short) 1000)[0], 1e-9);

        // The random shapes are bounded: random wave values stay below the amplitude, pulses with
        // -1 stay in -999 to -500, and noise bursts are nonzero and at most 996.
        for (double v : Utils.generateRandomWave((short) 1000)) {
            assertTrue(Math.abs(v) < 1000);
        }
        for (double v : Utils.generateRandomPulses((short) 1000, -1)) {
            assertTrue(v <= -500 && v >= -999);
        }
        double loudest = 0;
        for (double v : Utils.generateNoiseBursts((short) 1000)) {
            loudest = Math.max(loudest, Math.abs(v));
        }
        assertTrue(loudest > 0 && loudest <= 19 + 99 + 179 + 699);
    }

    /**
     * Each tap checks that the dialog's channel and MainActivity.channelMode agree, along with
     * both boxes' checked states.
     */
    static void tap(MainActivity main, View dialog, int box, int channel, boolean left, boolean right) {
        click(dialog.findViewById(box));
        assertEquals(channel, main.channelDialog.channel);
        assertEquals(channel, main.channelMode);
        assertEquals(left, ((CheckBox) dialog.findViewById(R.id.chBoxChannel_Left)).isChecked());
        assertEquals(right, ((CheckBox) dialog.findViewById(R.id.chBoxChannel_Right)).isChecked());
    }

    /**
     * In stereo, tapping an unchecked box adds its side (3), and tapping the only checked box
     * swaps to the other side, so there is never zero sides. Once Mono is picked, channelMode
     * becomes 1, and every tap leaves exactly one side: the tapped box if it was unchecked,
     * otherwise the other side.
     */
    @Test
    public void channelBoxesKeepAtLeastOneSideInStereoAndExactlyOneInMono() {
        MainActivity main = Harness.main().get();
        click(main, R.id.btnMain_Property);
        View dialog = main.channelDialog.requireView();
        int left = R.id.chBoxChannel_Left;
        int right = R.id.chBoxChannel_Right;
        tap(main, dialog, left, 2, false, true);
        tap(main, dialog, right, 1, true, false);
        tap(main, dialog, right, 3, true, true);
        tap(main, dialog, right, 1, true, false);
        tap(main, dialog, left, 2, false, true);
        tap(main, dialog, left, 3, true, true);

        click(dialog.findViewById(R.id.rbSetChannel_Mono));
        assertEquals(1, main.channelMode);
        tap(main, dialog, right, 2, false, true);
        tap(main, dialog, right, 1, true, false);
        tap(main, dialog, left, 2, false, true);
        tap(main, dialog, left, 1, true, false);
    }
}
