/*
 * Groups unrelated static helpers. selectSynth picks a lazily created synthesizer singleton by
 * output mode, and startSynth, stopSynth and getSynthState act on it only after a selection. Other
 * helpers check arguments, build error and log messages with presized builders, and escape bytes
 * into quoted-string form. readWavHeader walks RIFF chunks by peeking, and getChromePackage finds
 * a browser package that offers a Custom Tabs service and caches a non-null answer in a static
 * field.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.j3_2;

import ads.AdClientUtil;
import ads.AdsClient;
import ads.ByteSequence;
import ads.ByteSource;
import ads.DefaultInputSource;
import ads.InputSource;
import ads.LogFlags;
import ads.MediaUtil;
import ads.ParsableBytes;
import ads.RiffChunk;
import ads.SampleOutput;
import ads.WavFormat;

import adsruntime.AdRuntime;

import adslog.AdLog;

import java.util.ArrayList;
import java.util.List;

import app.audio.NoiseSynth;
import app.audio.Synthesizer;
import app.audio.ToneSynth;

import playback.PlayerHost;

public class AdHelper
{
    /**
     * Stays null until selectSynth receives mode 1 or 2. While it is null, startSynth and
     * stopSynth do nothing and getSynthState returns -1.
     */
    public static Synthesizer synth;
    /**
     * Only a non-null value short-circuits getChromePackage; after a null result every call
     * repeats the package queries.
     */
    public static String cachedPackage;

    /**
     * Mode 1 selects the NoiseSynth instance and mode 2 the ToneSynth instance, each created once.
     * Any other mode returns early and leaves the previous synth and its listener as they were.
     * The context must implement PlayerHost or the cast throws ClassCastException, and each call
     * replaces the shared instance's listener.
     */
    public static void selectSynth(Context context, int outputMode)
    {
        switch(outputMode)
        {
            case 1:
                if(NoiseSynth.instance == null)
                {
                    NoiseSynth.instance = new NoiseSynth();
                }

                synth = NoiseSynth.instance;
                break;

            case 2:
                if(ToneSynth.instance == null)
                {
                    ToneSynth.instance = new ToneSynth();
                }

                synth = ToneSynth.instance;
                break;

            default:
                return;
        }

        synth.listener = (PlayerHost) context;
    }

    /**
     * Returns the static Synthesizer.state shared by all subclasses, which ToneSynth sets to 0
     * when stopped, 1 while starting and 2 while running.
     */
    public static int getSynthState()
    {
        if(synth == null)
        {
            return -1;
        }

        return Synthesizer.state;
    }

    /**
     * The key is checked first, so when both are null the message reports the key. Capacity 26
     * covers the 21 characters of the prefix plus 5 for the suffix, so the builder fits the
     * message exactly.
     */
    public static void checkEntry(Object key, Object value)
    {
        if(key == null)
            throw new NullPointerException("null key in entry: null=" + value);
        else
        {
            if(value == null)
            {
                String key_ = key.toString();
                StringBuilder builder = new StringBuilder(26 + key_.length());
                throw new NullPointerException(TextConcat.concat(builder, "null value in entry: ", key_, "=null"));
            }
        }
    }

    public static void logDebug(String message)
    {
        if (LogFlags.debugEnabled.get())
        {
            AdLog.debug(message);
        }
    }

    public static void startSynth()
    {
        if(synth != null)
        {
            synth.start();
        }
    }

    public static void stopSynth()
    {
        if(synth != null)
        {
            synth.stop();
        }
    }

    /**
     * Builds a backslash-escaped form of the bytes. Double quote, apostrophe and backslash get a
     * backslash, values 7 to 13 get their letter escapes, 32 to 126 are copied, and everything
     * else becomes three octal digits.
     */
    public static String escapeString(ByteSequence bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++)
        {
            int charAt = bytes.byteAt(i);
            if (charAt != 34)
            {
                if (charAt != 39)
                {
                    if (charAt != 92)
                    {
                        switch (charAt)
                        {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                if (charAt >= 32 && charAt <= 126)
                                {
                                    sb.append((char) charAt);
                                    break;
                                }
                                // octal escape for non-printable bytes
                                sb.append('\\');
                                // The masks keep exactly three digits. Byte 27 gives 0, 3, 3,
                                // which is the escape 033, and a signed -1 gives 3, 7, 7, the same
                                // as 255.
                                sb.append((char) (((charAt >>> 6) & 3) + 48));
                                sb.append((char) (((charAt >>> 3) & 7) + 48));
                                sb.append((char) ((charAt & 7) + 48));
                                break;
                        }
                    } else
                    {
                        sb.append("\\\\");
                    }
                } else
                {
                    sb.append("\\\'");
                }
            } else
            {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * For a test device this logs a fixed line. Otherwise it logs a hint containing this device's
     * id; the 102 spare characters match the fixed text around the id exactly.
     */
    public static void logTestDevice(Context context, boolean test)
    {
        String str;
        if(test)
        {
            str = "This request is sent from a test device.";
        }
        else
        {
            AdClientUtil util = AdsClient.instance.util;
            String deviceId = AdClientUtil.getDeviceId(context);
            // String.valueOf keeps the length step from failing on a null id, and append then
            // writes it as the four characters null.
            StringBuilder sb = new StringBuilder(String.valueOf(deviceId).length() + 102);
            sb.append("Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"");
            sb.append(deviceId);
            sb.append("\")) to get test ads on this device.");
            str = sb.toString();
        }

        AdLog.info(str);
    }

    /**
     * Capacity 31 is the 20-character prefix plus up to 11 characters for an int such as
     * -2147483648. Code 3 is logged only, while every other code is also passed to the error
     * reporter.
     */
    public static void logLoadFailure(int code, Throwable t, String str)
    {
        AdLog.info(new StringBuilder(31).append("Ad failed to load : ").append(code).toString());
        AdLog.error(str, t);
        if(code == 3)
        {
            return;
        }
        else
        {
            AdRuntime.instance.errorReporter.report(t, str);
            return;
        }
    }

    /**
     * Returns the value unchanged when it is zero or more. The extra 40 characters cover the
     * 29-character middle text plus up to 11 for the int.
     */
    public static int checkNonNegative(int value, String tag)
    {
        if(value < 0)
        {
            throw new IllegalArgumentException(new StringBuilder(40 + tag.length()).append(tag).append(" cannot be negative but was: ").append(value).toString());
        }

        return value;
    }

    /**
     * Reads the WAV format fields using peek calls only. It returns null when the RIFF id or the
     * form type does not match; otherwise it returns the format chunk's fields and any bytes past
     * its first 16.
     */
    public static WavFormat readWavHeader(InputSource input)
    {
        // One 16-byte scratch buffer is reused for chunk headers, the form type and the format
        // fields, with the position reset before each read.
        ParsableBytes chunkHeader = new ParsableBytes(16,1);
        if(RiffChunk.peek(input, chunkHeader).id != 1380533830) //healthy riff
        {
            return null;
        }

        ((DefaultInputSource) input).peekFully(chunkHeader.data, 0, 4, false);
        // Rewinds so readInt reads the four bytes just peeked into the start of the array.
        chunkHeader.setPosition(0);
        int format = chunkHeader.readInt();
        if(format != 1463899717) //healthy wave
        {
            StringBuilder sb = new StringBuilder(36);
            sb.append("Unsupported RIFF format: ");
            sb.append(format);
            Log.e("WavHeaderReader", sb.toString());
            return null;
        }
        else
        {
            RiffChunk chunk;

            // skip chunks until the format chunk
            while (true)
            {
                // The loop ends only at the format chunk. Every other chunk is skipped by its
                // declared size, counted from past its peeked header.
                chunk = RiffChunk.peek(input, chunkHeader);
                if (chunk.id == 1718449184)
                {
                    break;
                }

                DefaultInputSource source = (DefaultInputSource) input;
                source.advancePeekPosition((int) chunk.size, false);
            }
            j3_2.e(chunk.size >= 16L);
            ((DefaultInputSource) input).peekFully(chunkHeader.data, 0, 16, false);
            chunkHeader.setPosition(0);
            // The six reads take 2+2+4+4+2+2 = 16 little-endian bytes, exactly the block peeked
            // above; the one 4-byte field that is read is not kept.
            int formatType = chunkHeader.readShortLE();
            int channels = chunkHeader.readShortLE();
            int sampleRate = chunkHeader.readIntLE();
            chunkHeader.readIntLE();
            int blockSize = chunkHeader.readShortLE();
            int bitsPerSample = chunkHeader.readShortLE();

            // Example: a chunk size of 18 gives 2 extra bytes peeked into a new array, while a
            // size of exactly 16 uses the shared empty array.
            int extraSize = (int) chunk.size - 16;
            byte[] extraData;
            if (extraSize > 0)
            {
                extraData = new byte[extraSize];
                ((DefaultInputSource) input).peekFully(extraData, 0, extraSize, false);
            } else
            {
                extraData = MediaUtil.EMPTY_BYTES;
            }

            return new WavFormat(formatType, channels, sampleRate, blockSize, bitsPerSample, extraData);
        }
    }

    /**
     * Forwards to writeSampleData with a final argument of 0 and returns whatever it reports.
     */
    public static int readSample(SampleOutput output, ByteSource source, int length, boolean allowEndOfInput)
    {
        return output.writeSampleData(source, length, allowEndOfInput, 0);
    }

    /**
     * Collects every handler of a plain web VIEW intent that also resolves the Custom Tabs service
     * action. None gives null and one gives that package. With several, the default handler wins
     * if no specialized handler exists and it is among them; otherwise the first of four Chrome
     * package names found is chosen, and if none matches the result stays null.
     */
    public static String getChromePackage(Context context)
    {
        if(cachedPackage != null)
        {
            return cachedPackage;
        }
        else
        {
            PackageManager manager = context.getPackageManager();
            // The URL only serves to ask which apps handle web links; no request is made.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo defaultInfo = manager.resolveActivity(intent, 0);
            // Holds the default handler's package name, then is reused below for each candidate
            // name.
            String activityInfo = null;
            if(defaultInfo != null)
            {
                activityInfo = defaultInfo.activityInfo.packageName;
            }

            List<ResolveInfo> queryIntentActivities = manager.queryIntentActivities(intent, 0);
            ArrayList<String> arrayList = new ArrayList<>();

            for(ResolveInfo resolveInfo : queryIntentActivities)
            {
                Intent intent2 = new Intent();
                intent2.setAction("android.support.customtabs.action.CustomTabsService");
                intent2.setPackage(resolveInfo.activityInfo.packageName);
                if(manager.resolveService(intent2, 0) != null)
                {
                    arrayList.add(resolveInfo.activityInfo.packageName);
                }
            }

            if(arrayList.isEmpty())
            {
                cachedPackage = null;
            }
            else
            {
                if(arrayList.size() == 1)
                {
                    cachedPackage = arrayList.get(0);
                }
                else
                {
                    if(!TextUtils.isEmpty(activityInfo))
                    {
                        try
                        {
                            // Flag 64 requests the resolved IntentFilter, which the loop below
                            // needs to find handlers with both data authorities and paths.
                            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 64);
                            if(resolveInfos != null && resolveInfos.size() != 0)
                            {
                                for(ResolveInfo resolveInfo : resolveInfos)
                                {
                                    IntentFilter intentFilter = resolveInfo.filter;
                                    // a specialized handler exists, so the default browser is not preferred
                                    if(intentFilter != null && intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0 && resolveInfo.activityInfo != null)
                                    {
                                        activityInfo = null;
                                        break;
                                    }
                                }
                            }
                        }
                        catch(RuntimeException ex)
                        {
                            // A failing query is logged only, and the default handler is still
                            // considered.
                            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                        }

                        // When the default was cleared to null, contains returns false and the
                        // fixed list below decides.
                        if(arrayList.contains(activityInfo))
                        {
                            cachedPackage = activityInfo;
                            return cachedPackage;
                        }
                    }

                    // The preference order is tried in the sequence written below, and the first
                    // match is cached.
                    activityInfo = "com.android.chrome";
                    if(arrayList.contains(activityInfo))
                    {
                        cachedPackage = activityInfo;
                    }
                    else
                    {
                        activityInfo = "com.chrome.beta";
                        if(arrayList.contains(activityInfo))
                        {
                            cachedPackage = activityInfo;
                        }
                        else
                        {
                            activityInfo = "com.chrome.dev";
                            if(arrayList.contains(activityInfo))
                            {
                                cachedPackage = activityInfo;
                            }
                            else
                            {
                                activityInfo = "com.google.android.apps.chrome";
                                if(arrayList.contains(activityInfo))
                                {
                                    cachedPackage = activityInfo;
                                }
                            }
                        }
                    }
                }
            }

            return cachedPackage;
        }
    }
}
