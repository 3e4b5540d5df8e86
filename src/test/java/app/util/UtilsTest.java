/*
 * Robolectric tests of Utils' static helpers. wave resets the shared generator state to
 * sampleCount 4, sampleIndex 0 and phase 0 before each test. flagsOff restores dp.t5, dp.w5 and
 * dp.x5, which tests change to alter what createError, wrapError and buildAdError return. The text
 * helper writes a length-prefixed UTF-8 string, and comment builds a full comment packet out of
 * such strings.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.n_2;

import d3.dp;
import d3.ff;
import d3.hg1;
import d3.ir0;
import d3.mk;
import d3.ou0;
import d3.pu0;
import d3.qn;
import d3.rf1;
import d3.vv;
import h2.t_2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Utils' error mapping, key templates, wave generators, Vorbis comments and scripts. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final String ADS = "com.google.android.gms.ads";

    @Before
    public void wave() {
        Utils.sampleCount = 4;
        Utils.sampleIndex = 0;
        Utils.phase = 0.0;
    }

    @After
    public void flagsOff() {
        dp.t5.value = 0;
        dp.w5.value = false;
        dp.x5.value = 0;
    }

    /**
     * Joins e and f with a space so one string comparison covers both.
     */
    private static String text(mk e) {
        return e.e + " " + e.f;
    }

    @Test
    public void createError() {
        mk cause = new mk(1, "c", ADS, null, null);
        // With no message given, code 2 becomes 1 with its stock text, g holds ADS and h holds the
        // cause.
        mk e = Utils.createError(2, null, cause);
        assertEquals("1 Invalid request.", text(e));
        assertEquals(ADS, e.g);
        assertSame(cause, e.h);
        // A message passed in replaces the stock text.
        assertEquals("8 own", text(Utils.createError(4, "own", null)));
        assertEquals("9 The mediation adapter did not return an ad.", text(Utils.createError(13, null, null)));
        // Setting dp.x5 to 1 changes the result for code 13.
        dp.x5.value = 1;
        assertEquals("3 No fill.", text(Utils.createError(13, null, null)));
        // Code 0 throws a NullPointerException, and code 20 throws an AssertionError that names
        // the code's constant.
        assertThrows(NullPointerException.class, () -> Utils.createError(0, null, null));
        assertEquals("Unknown SdkError: AD_INSPECTOR_ALREADY_OPEN",
                assertThrows(AssertionError.class, () -> Utils.createError(20, null, null)).getMessage());
    }

    @Test
    public void wrapAndModify() {
        mk cause = new mk(1, "c", ADS, null, null);
        // wrapError builds a new error for code 8, whatever code the cause itself has; code 0
        // throws.
        assertEquals("4 A mediation adapter failed to show the ad.", text(Utils.wrapError(8, cause)));
        assertThrows(NullPointerException.class, () -> Utils.wrapError(0, cause));
        // With dp.t5 set to 1, wrapError returns the cause itself.
        dp.t5.value = 1;
        assertSame(cause, Utils.wrapError(8, cause));

        // An ou0 with code 5 maps to 2 and keeps its cause; an ir0 keeps its code and its message,
        // or uses the stock text when the message is null.
        mk fromOu0 = Utils.mapError(new ou0(5, cause));
        assertEquals("2 Network error.", text(fromOu0));
        assertSame(cause, fromOu0.h);
        assertEquals("3 own text", text(Utils.mapError(new ir0(3, "own text"))));
        assertEquals("3 No fill.", text(Utils.mapError(new ir0(3, null))));
        // A t_2 keeps its code and gets an empty message; any other exception becomes 0 with the
        // internal-error text.
        assertEquals("7 ", text(Utils.mapError(new t_2(7, null))));
        assertEquals("0 Internal error.", text(Utils.mapError(new IllegalStateException())));
    }

    @Test
    public void buildAdError() {
        pu0 info = new pu0("adapter", "response");
        mk foreign = new mk(1, "c", "other.domain", null, null);
        // With ou0 code 3, both a cause from another domain and the pu0 are dropped.
        mk dropped = Utils.buildAdError(new ou0(3, foreign), info);
        assertNull(dropped.h);
        assertNull(dropped.i);
        mk own = new mk(1, "c", ADS, null, null);
        // A cause whose g is ADS is kept, and with code 5 a foreign cause is kept too.
        assertSame(own, Utils.buildAdError(new ou0(3, own), null).h);
        assertSame(foreign, Utils.buildAdError(new ou0(5, foreign), null).h);
        // Once dp.w5 is true, the given pu0 ends up at i.c.
        dp.w5.value = true;
        mk withInfo = Utils.buildAdError(new ir0(2, null), info);
        assertSame(info, withInfo.i.c);
    }

    @Test
    public void getKeyTemplate() {
        rf1 template = new rf1();
        // Registering the template under this name in hg1.g lets the lookup return that same
        // object; an unknown name throws with the name in the message.
        hg1.g.put("AES128_GCM", template);
        assertSame(template, Utils.getKeyTemplate("AES128_GCM"));
        assertEquals("cannot find key template: NONE",
                assertThrows(GeneralSecurityException.class, () -> Utils.getKeyTemplate("NONE")).getMessage());
    }

    @Test
    public void periodicWaves() {
        // 11025 Hz is four samples per cycle: phases 0, 0.25, 0.5, 0.75.
        double[] sine = Utils.generateSineWave(0, 11025, (short) 1000);
        assertArrayEquals(new double[] {0, 1000, 0, -1000}, sine, 1e-9);
        // sampleIndex moves on by sampleCount after each call, so the next generator call first
        // resets it to 0.
        assertEquals(4, Utils.sampleIndex);
        Utils.sampleIndex = 0;
        // Square stays high for the first half of the cycle and low for the second.
        assertArrayEquals(new double[] {1000, 1000, -1000, -1000}, Utils.generateSquareWave(0, 11025, (short) 1000, (short) -1000), 0);
        Utils.sampleIndex = 0;
        assertArrayEquals(new double[] {0, 1000, 0, -1000}, Utils.generateTriangleWave(0, 11025, (short) 1000, (short) -1000), 0);
        Utils.sampleIndex = 0;
        // Saw climbs 500 per quarter cycle from 0, then jumps to -1000 at the half.
        assertArrayEquals(new double[] {0, 500, -1000, -500}, Utils.generateSawWave(0, 11025, (short) 1000), 0);
        // Reset moves to the first index past the stored phase 0.3: index 2, phase 0.5.
        Utils.sampleIndex = 100;
        Utils.phase = 0.3;
        assertArrayEquals(new double[] {-1000, -500, 0, 500}, Utils.generateSawWave(1, 11025, (short) 1000), 0);
    }

    @Test
    public void randomWaves() {
        // Random generators are only checked for range: noise and random stay strictly inside
        // their amplitude, and pulses fall between 1000 and 1998.
        for (double v : Utils.generateNoiseBursts((short) 1000)) {
            assertTrue(Math.abs(v) < 1000);
        }
        for (double v : Utils.generateRandomWave((short) 10)) {
            assertTrue(Math.abs(v) < 10);
        }
        for (double v : Utils.generateRandomPulses((short) 1000, 2)) {
            assertTrue(v >= 1000 && v <= 1998);
        }
    }

    @Test
    public void bitLength() {
        // bitLength counts bits up to the highest set one: 5 is 101 and gives 3, 8 is 1000 and
        // gives 4, and -1 gives 0.
        assertEquals(3, Utils.bitLength(5));
        assertEquals(4, Utils.bitLength(8));
        assertEquals(0, Utils.bitLength(-1));
    }

    private static void text(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // A little-endian 4-byte length whose top three bytes are zero, which holds because every
        // string here is under 256 bytes.
        out.writeBytes(new byte[] {(byte) b.length, 0, 0, 0});
        out.writeBytes(b);
    }

    private static byte[] comment(int type, String sig, int framing) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Packet layout: type byte, six-character signature, vendor string, a count of 2, two
        // comments, and finally the framing byte.
        out.write(type);
        out.writeBytes(sig.getBytes(StandardCharsets.US_ASCII));
        text(out, "Xiph");
        out.writeBytes(new byte[] {2, 0, 0, 0});
        text(out, "TITLE=Tön");
        text(out, "ARTIST=me");
        out.write(framing);
        return out.toByteArray();
    }

    @Test
    public void readVorbisComment() throws Exception {
        // TITLE=Tön comes back intact, so the comment bytes are decoded as UTF-8.
        n_2 c = Utils.readVorbisComment(new ff(comment(3, "vorbis", 1)), true, true);
        assertEquals("Xiph", c.vendor);
        assertArrayEquals(new String[] {"TITLE=Tön", "ARTIST=me"}, c.comments);
        // When the third argument is true, a clear framing byte throws; when it is false, the same
        // packet parses.
        assertEquals("framing bit expected to be set",
                assertThrows(qn.class, () -> Utils.readVorbisComment(new ff(comment(3, "vorbis", 0)), true, true)).getMessage());
        assertEquals("Xiph", Utils.readVorbisComment(new ff(comment(3, "vorbis", 0)), true, false).vendor);
    }

    @Test
    public void checkVorbisHeader() throws Exception {
        // A valid header returns true; a 3-byte packet throws unless the last argument is true, in
        // which case it returns false.
        assertTrue(Utils.checkVorbisHeader(3, new ff(comment(3, "vorbis", 1)), false));
        assertEquals("too short header: 3",
                assertThrows(qn.class, () -> Utils.checkVorbisHeader(3, new ff(new byte[] {3, 'v', 'o'}), false)).getMessage());
        assertFalse(Utils.checkVorbisHeader(3, new ff(new byte[] {3, 'v', 'o'}), true));
        // A wrong type byte or a wrong signature throws, with a message naming what was expected.
        assertEquals("expected header type 3",
                assertThrows(qn.class, () -> Utils.checkVorbisHeader(3, new ff(comment(1, "vorbis", 1)), false)).getMessage());
        assertEquals("expected characters 'vorbis'",
                assertThrows(qn.class, () -> Utils.checkVorbisHeader(3, new ff(comment(3, "vorbiz", 1)), false)).getMessage());
    }

    @Test
    public void dispatchScripts() throws Exception {
        vv webView = new vv();
        Utils.dispatchAfmaEvent(webView, "onAd", new JSONObject("{\"a\":1}"));
        // The event name is single-quoted and the JSON is appended as text, with a no-op fallback
        // for when AFMA_ReceiveMessage is undefined.
        assertEquals("(window.AFMA_ReceiveMessage || function() {})('onAd',{\"a\":1});", webView.script);
        Utils.dispatchJsEvent(webView, "f", "x");
        // dispatchJsEvent calls the named function with the argument exactly as given, without
        // quoting it.
        assertEquals("f(x);", webView.script);
    }
}
