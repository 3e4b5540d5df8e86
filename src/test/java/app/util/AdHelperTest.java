/*
 * Tests AdHelper's static utilities under Robolectric: argument checks, byte escaping, browser
 * package choice, WAV header parsing, sample-read forwarding and output under the Ads log tag.
 * reset restores the shared statics that tests change (cachedPackage, the debug flag and the error
 * reporter) so one test cannot affect the next.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.util.Log;

import ads.ByteSequence;
import ads.DefaultInputSource;
import ads.LogFlags;
import ads.MediaUtil;
import ads.WavFormat;
import adsruntime.AdRuntime;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** AdHelper's public calls. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        AdHelper.cachedPackage = null;
        LogFlags.debugEnabled.set(false);
        AdRuntime.instance.errorReporter = new AdRuntime.ErrorReporter();
    }

    @Test
    public void checkEntryAndNonNegative() {
        // checkEntry names the null side in its message and still prints both halves of the entry.
        assertEquals("null key in entry: null=v",
                assertThrows(NullPointerException.class, () -> AdHelper.checkEntry(null, "v")).getMessage());
        assertEquals("null value in entry: k=null",
                assertThrows(NullPointerException.class, () -> AdHelper.checkEntry("k", null)).getMessage());
        // Zero passes and comes back unchanged; only a negative value throws, and the message
        // names the argument and its value.
        assertEquals(0, AdHelper.checkNonNegative(0, "count"));
        assertEquals("count cannot be negative but was: -2",
                assertThrows(IllegalArgumentException.class, () -> AdHelper.checkNonNegative(-2, "count")).getMessage());
    }

    @Test
    public void escapeString() {
        // Covers both quote marks, the backslash, every control character with a letter escape,
        // and bytes with no letter escape.
        byte[] bytes = {'a', '"', '\'', '\\', 7, 8, 9, 10, 11, 12, 13, 0, 127, (byte) 0xFF};
        // Bytes 7 to 13 become \a \b \t \n \v \f \r, while 0, 127 and 0xFF become three-digit
        // octal \000 \177 \377, which shows that bytes are read as unsigned.
        assertEquals("a\\\"\\'\\\\\\a\\b\\t\\n\\v\\f\\r\\000\\177\\377", AdHelper.escapeString(new ByteSequence(bytes)));
    }

    /**
     * Registers pkg as a handler for an http VIEW intent and, when customTabs is true, also as a
     * custom tabs service inside that package.
     */
    private void browser(String pkg, boolean customTabs) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com")), info);
        if (customTabs) {
            ResolveInfo service = new ResolveInfo();
            service.serviceInfo = new ServiceInfo();
            service.serviceInfo.packageName = pkg;
            service.serviceInfo.name = pkg + ".Tabs";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent("android.support.customtabs.action.CustomTabsService").setPackage(pkg), service);
        }
    }

    @Test
    public void getChromePackage() {
        // With no browser registered, the result is null.
        assertNull(AdHelper.getChromePackage(context));
        // The default handler has no custom tabs service, so the fixed list decides.
        browser("com.default.viewer", false);
        browser("com.other.browser", true);
        browser("com.android.chrome", true);
        assertEquals("com.android.chrome", AdHelper.getChromePackage(context));
        // A non-null cachedPackage is returned as it is, even though no such package is
        // registered.
        AdHelper.cachedPackage = "cached";
        assertEquals("cached", AdHelper.getChromePackage(context));
    }

    /**
     * Builds a RIFF/WAVE header with a fmt chunk of fmtSize bytes: format 1, 2 channels, 44100 Hz,
     * 176400 bytes per second, block 4 and 16 bits, followed by four more bytes that are only read
     * when fmtSize is over 16.
     */
    private static byte[] wav(boolean listFirst, int fmtSize) {
        ByteBuffer b = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN).put(ascii("RIFF\0\0\0\0WAVE"));
        if (listFirst) {
            // A LIST chunk with a 6-byte body, which the parser has to skip using its size field.
            b.put(ascii("LIST\6\0\0\0INFOab"));
        }
        b.put(ascii("fmt ")).putInt(fmtSize).putShort((short) 1).putShort((short) 2).putInt(44100).putInt(176400)
                .putShort((short) 4).putShort((short) 16).put(new byte[] {5, 6, 7, 8});
        // Trims the 64-byte buffer to the bytes actually written.
        return Arrays.copyOf(b.array(), b.position());
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static String fields(WavFormat f) {
        return f.formatType + " " + f.channels + " " + f.sampleRate + " " + f.blockSize + " " + f.bitsPerSample;
    }

    @Test
    public void readWavHeader() {
        WavFormat plain = AdHelper.readWavHeader(new DefaultInputSource(wav(false, 16)));
        assertEquals("1 2 44100 4 16", fields(plain));
        // A 16-byte fmt chunk has no extra data, so the result holds the shared empty array rather
        // than a new one.
        assertSame(MediaUtil.EMPTY_BYTES, plain.extraData);
        // A LIST chunk before fmt is skipped; an 18-byte fmt chunk gives 2 extra bytes.
        WavFormat afterList = AdHelper.readWavHeader(new DefaultInputSource(wav(true, 18)));
        assertEquals("1 2 44100 4 16", fields(afterList));
        assertArrayEquals(new byte[] {5, 6}, afterList.extraData);
    }

    @Test
    public void readWavHeaderRejects() {
        byte[] notRiff = wav(false, 16);
        notRiff[0] = 'X';
        // A wrong RIFF or WAVE tag makes the parser return null instead of throwing.
        assertNull(AdHelper.readWavHeader(new DefaultInputSource(notRiff)));
        byte[] notWave = wav(false, 16);
        notWave[8] = 'X';
        assertNull(AdHelper.readWavHeader(new DefaultInputSource(notWave)));
        // A fmt chunk shorter than 16 bytes throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AdHelper.readWavHeader(new DefaultInputSource(wav(false, 14))));
    }

    @Test
    public void readSampleForwards() {
        List<Object> seen = new ArrayList<>();
        // readSample passes length and allowEnd through unchanged, adds 0 as the last argument,
        // and returns whatever the reader returns.
        assertEquals(7, AdHelper.readSample((source, length, allowEnd, part) -> {
            seen.addAll(List.of(length, allowEnd, part));
            return 7;
        }, null, 12, true));
        assertEquals(List.of(12, true, 0), seen);
    }

    private static List<String> logs(int level) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.type == level).map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void logDebugOnlyWhenEnabled() {
        // This message is logged before the flag is set, so it must not appear in the output.
        AdHelper.logDebug("quiet");
        LogFlags.debugEnabled.set(true);
        AdHelper.logDebug("loud");
        assertEquals(List.of("loud"), logs(Log.DEBUG));
    }

    @Test
    public void logTestDevice() {
        // The true call logs the test-device line; the false call logs the hint that contains this
        // device's id.
        AdHelper.logTestDevice(context, true);
        AdHelper.logTestDevice(context, false);
        String id = ads.AdClientUtil.getDeviceId(context);
        assertEquals(List.of("This request is sent from a test device.",
                "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"" + id + "\")) to get test ads on this device."),
                logs(Log.INFO));
    }

    @Test
    public void logLoadFailureReportsAllButCode3() {
        List<Object> reported = new ArrayList<>();
        AdRuntime.instance.errorReporter = new AdRuntime.ErrorReporter() {
            @Override
            public void report(Throwable t, String message) {
                reported.addAll(List.of(t, message));
            }
        };
        Throwable t = new RuntimeException();
        // Code 3 is logged at info and error level but not reported; code 2 also reaches the
        // reporter with the throwable and the message.
        AdHelper.logLoadFailure(3, t, "no fill");
        AdHelper.logLoadFailure(2, t, "network");
        assertEquals(List.of(t, "network"), reported);
        assertEquals(List.of("Ad failed to load : 3", "Ad failed to load : 2"), logs(Log.INFO));
        assertEquals(List.of("no fill", "network"), logs(Log.ERROR));
    }
}
