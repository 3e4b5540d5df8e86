package app.util;

import androidx.appcompat.widget.n_2;

import com.google.android.gms.internal.ads.u5;

import d3.cf0;
import d3.dp;
import d3.fc1;
import d3.ff;
import d3.hg1;
import d3.ir0;
import d3.mk;
import d3.ou0;
import d3.pl;
import d3.pu0;
import d3.qn;
import d3.rf1;
import d3.vv;

import h2.s0_2;
import h2.t_2;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

public class Utils{

  /**
   * Maps a failure to an mk. ou0 goes through wrapError with its fields, and ir0 keeps its message
   * when it has one. t_2 keeps its own code, and anything else becomes code 1.
   */
  public static mk mapError(Throwable throwable) {
    if (throwable instanceof ou0) {
      ou0 failure = (ou0) throwable;
      return wrapError(failure.e, failure.f);
    } else if (throwable instanceof ir0) {
      ir0 requestError = (ir0) throwable;
      // Passing a null message lets createError choose the default text for the code.
      return throwable.getMessage() == null ? createError(requestError.e, null, null)
              : createError(requestError.e, throwable.getMessage(), null);
    } else if (throwable instanceof t_2) {
      t_2 adException = (t_2) throwable;
      return new mk(adException.e, u5.d(adException.getMessage()), "com.google.android.gms.ads", null, null);
    } else {
      return createError(1, null, null);
    }
  }

  /**
   * Returns the registered key template with the given name.
   *
   * @return the {@code KeyTemplate} registered under {@code templateName}
   * @throws GeneralSecurityException if {@code templateName} is not found
   */
  public static rf1 getKeyTemplate(String templateName) {
    // Both views wrap the live map hg1.g. The lookup at the end therefore sees registrations made
    // after the containment check.
    try {
      ConcurrentMap<String, rf1> registered;
      Map<String, rf1> templates;
      synchronized (hg1.class) {
        registered = hg1.g;
        templates = Collections.unmodifiableMap(registered);
      }
      if (!templates.containsKey(templateName)) {
        throw new GeneralSecurityException("cannot find key template: ".concat(templateName));
      }
      Map<String, rf1> current;
      synchronized (hg1.class) {
        current = Collections.unmodifiableMap(registered);
      }
      return current.get(templateName);
    } catch (Throwable thrown) {
      // Rethrows the original GeneralSecurityException or other throwable as-is, though the
      // signature declares no checked exception.
      throw sneakyThrow(thrown);
    }
  }

  public static mk buildAdError(Throwable throwable, pu0 adInfo) {
    mk error = mapError(throwable);
    // For mapped codes 3 and 0, a cause (h) whose g is not the ads string is dropped.
    if ((error.e == 3 || error.e == 0)
            && error.h != null
            && !error.h.g.equals("com.google.android.gms.ads")) {
      error.h = null;
    }
    // cf0 is attached only when the dp.w5 flag is on and adInfo is given.
    if (pl.d.c.a(dp.w5).booleanValue() && adInfo != null) {
      error.i = new cf0(adInfo.d, "", adInfo, adInfo.c);
    }
    return error;
  }

  /**
   * n == 0 throws NullPointerException. For n == 8 with dp.t5 above 0, the cause is returned
   * unwrapped.
   */
  public static mk wrapError(int n, mk cause) {
    if (n == 0) {
      throw null;
    }
    if (n == 8 && pl.d.c.a(dp.t5).intValue() > 0) {
      return cause;
    }
    return createError(n, null, cause);
  }

  /**
   * A null str selects default text for n, and n is then mapped to the public code. Example: n =
   * 13 with dp.x5 <= 0 gives code 9 with the mediation text. With dp.x5 > 0 it gives code 3 with
   * "No fill.".
   */
  public static mk createError(
    int n, String str, mk cause) {
    if (n == 0) {
      throw null;
    }
    String str2;
    if (str != null) {
      str2 = str;
    } else {
      switch (n) {
        case 2: {
          str2 = "Invalid request.";
          break;
        }
        case 3: {
          str2 = "No fill.";
          break;
        }
        case 4: {
          str2 = "App ID missing.";
          break;
        }
        case 5: {
          str2 = "Network error.";
          break;
        }
        case 6: {
          str2 = "Invalid request: Invalid ad unit ID.";
          break;
        }
        case 7: {
          str2 = "Invalid request: Invalid ad size.";
          break;
        }
        case 8: {
          str2 = "A mediation adapter failed to show the ad.";
          break;
        }
        case 9: {
          str2 = "The ad is not ready.";
          break;
        }
        case 10: {
          str2 = "The ad has already been shown.";
          break;
        }
        case 11: {
          str2 = "The ad can not be shown when app is not in foreground.";
          break;
        }
        case 13: {
          if (pl.d.c.a(dp.x5).intValue() > 0) {
            str2 = "No fill.";
          } else {
            str2 = "The mediation adapter did not return an ad.";
          }
          break;
        }
        case 14: {
          str2 = "Mismatch request IDs.";
          break;
        }
        case 15: {
          str2 = "Invalid ad string.";
          break;
        }
        case 16: {
          str2 = "Ad inspector had an internal error.";
          break;
        }
        case 17: {
          str2 = "Ad inspector failed to load.";
          break;
        }
        case 18: {
          str2 = "Ad inspector cannot be opened because the device "
            + "is not in test mode. See "
            + "https://developers.google.com/admob/android/test-ads"
            + "#enable_test_devices for more information.";
          break;
        }
        case 19: {
          str2 = "Ad inspector cannot be opened because it is "
            + "already open.";
          break;
        }
        default: {
          str2 = "Internal error.";
          break;
        }
      }
    }

    int code;
    switch (n) {
      case 1:
      case 12:
      case 16: {
        code = 0;
        break;
      }
      case 2:
      case 6:
      case 7:
      case 10:
      case 17: {
        code = 1;
        break;
      }
      case 13: {
        if (pl.d.c.a(dp.x5).intValue() <= 0) {
          code = 9;
          break;
        }
        // otherwise reported as no fill
      }
      case 3:
      case 11:
      case 19: {
        code = 3;
        break;
      }
      case 4: {
        code = 8;
        break;
      }
      case 5:
      case 9:
      case 18: {
        code = 2;
        break;
      }
      case 8: {
        code = 4;
        break;
      }
      case 14: {
        code = 10;
        break;
      }
      case 15: {
        code = 11;
        break;
      }
      // Only n outside 1..19 reaches this point, so the inner switch always ends on its default
      // name.
      default: {
        String name;
        switch (n) {
          case 1:
            name = "INTERNAL_ERROR";
            break;
          case 2:
            name = "INVALID_REQUEST";
            break;
          case 3:
            name = "NO_FILL";
            break;
          case 4:
            name = "APP_ID_MISSING";
            break;
          case 5:
            name = "NETWORK_ERROR";
            break;
          case 6:
            name = "INVALID_AD_UNIT_ID";
            break;
          case 7:
            name = "INVALID_AD_SIZE";
            break;
          case 8:
            name = "MEDIATION_SHOW_ERROR";
            break;
          case 9:
            name = "NOT_READY";
            break;
          case 10:
            name = "AD_REUSED";
            break;
          case 11:
            name = "APP_NOT_FOREGROUND";
            break;
          case 12:
            name = "INTERNAL_SHOW_ERROR";
            break;
          case 13:
            name = "MEDIATION_NO_FILL";
            break;
          case 14:
            name = "REQUEST_ID_MISMATCH";
            break;
          case 15:
            name = "INVALID_AD_STRING";
            break;
          case 16:
            name = "AD_INSPECTOR_INTERNAL_ERROR";
            break;
          case 17:
            name = "AD_INSPECTOR_FAILED_TO_LOAD";
            break;
          case 18:
            name = "AD_INSPECTOR_NOT_IN_TEST_MODE";
            break;
          default:
            name = "AD_INSPECTOR_ALREADY_OPEN";
            break;
        }
        throw new AssertionError("Unknown SdkError: ".concat(name));
      }
    }

    return new mk(code, str2, "com.google.android.gms.ads", cause, null);
  }

  /**
   * Shared by every generator below and advanced by each call. Consecutive buffers, even from
   * different generators, continue from one another's position.
   */
  public static int sampleIndex = 0;
  public static double phase = 0.0;
  /** Number of samples in each generated buffer. */
  public static int sampleCount;

  /**
   * Computes the values of a triangle wave.
   *
   * @param resetFlag     if 1, realigns the sample index with the current phase
   * @param frequency     wave frequency
   * @param highTreshold  wave maximal amplitude
   * @param lowTreshold   wave minimal amplitude
   */
  public static double[] generateTriangleWave(int resetFlag,
                                              double frequency,
                                              short highTreshold,
                                              short lowTreshold) {
    // sampleCount must be set first. At 0 the result is empty. 44100 / frequency is the number of
    // samples per cycle: at 441, 100 samples, so index 25 gives phase 0.25.
    double[] wave = new double[sampleCount];

    // Moves sampleIndex to the first index in 0..29999 whose phase exceeds the last stored phase.
    // A new frequency then starts near where the previous wave stopped. If no such index exists,
    // sampleIndex is left as it was.
    if (resetFlag == 1) {
      for (int i = 0; i < 30000; i++) {
        if ((i / (44100 / frequency)) % 1.0 > phase) {
          sampleIndex = i;
          break;
        }
      }
    }

    for (int i = 0; i < sampleCount; i++) {
      phase = (sampleIndex / (44100 / frequency)) % 1.0;
      double amplitude;
      // Rises from 0 to highTreshold by phase 0.25, falls to lowTreshold by 0.75, and returns
      // toward 0 by the end of the cycle.
      if (phase <= 0.25) {
        amplitude = highTreshold * 4 * phase;
      } else if (phase <= 0.75) {
        amplitude = lowTreshold + (highTreshold - lowTreshold + 1) * (1 - (phase - 0.25) * 2);
      } else {
        amplitude = lowTreshold * (1 - (phase - 0.75) * 4);
      }
      // The cast truncates toward zero and keeps the value within short range.
      wave[i] = (short) amplitude;
      sampleIndex++;
    }
    return wave;
  }

  /**
   * Computes the values of a sine wave.
   *
   * @param resetFlag     if 1, realigns the sample index with the current phase
   * @param frequency     wave frequency
   * @param amplitude     wave maximal amplitude
   */
  public static double[] generateSineWave(int resetFlag,
                                          double frequency,
                                          short amplitude) {
    double[] wave = new double[sampleCount];

    if (resetFlag == 1) {
      for (int i = 0; i < 30000; i++) {
        if ((i / (44100 / frequency)) % 1.0 > phase) {
          sampleIndex = i;
          break;
        }
      }
    }

    for (int i = 0; i < sampleCount; i++) {
      double cycles = sampleIndex / (44100 / frequency);
      phase = cycles % 1.0;
      // Uses whole cycles rather than the wrapped phase. The result is not truncated to short.
      wave[i] = amplitude * Math.sin(2 * Math.PI * cycles);
      sampleIndex++;
    }
    return wave;
  }

  /**
   * Computes the values of a saw wave.
   *
   * @param resetFlag   if 1, realigns the sample index with the current phase
   * @param frequency   wave frequency
   * @param amplitude   wave maximal and minimal amplitude
   */
  public static double[] generateSawWave(int resetFlag, double frequency, short amplitude) {
    double[] wave = new double[sampleCount];

    if (resetFlag == 1) {
      for (int i = 0; i < 30000; i++) {
        if ((i / (44100 / frequency)) % 1.0 > phase) {
          sampleIndex = i;
          break;
        }
      }
    }

    for (int i = 0; i < sampleCount; i++) {
      phase = (sampleIndex / (44100 / frequency)) % 1.0;
      // Goes from 0 to amplitude over the first half, then jumps to -amplitude and climbs back.
      // Example: amplitude 1000 at phase 0.6 gives 1200 - 2000 = -800.
      double amp = (amplitude * 2) * phase;
      if (!(phase < 0.5)) {
        amp -= amplitude * 2;
      }
      wave[i] = (short) (amp);
      sampleIndex++;
    }
    return wave;
  }

  /**
   * Computes the values of a square wave.
   *
   * @param resetFlag     if 1, realigns the sample index with the current phase
   * @param frequency     wave frequency
   * @param highTreshold  level of the first half of each period
   * @param lowTreshold   level of the second half of each period
   */
  public static double[] generateSquareWave(int resetFlag,
                                            double frequency,
                                            short highTreshold,
                                            short lowTreshold) {
    double[] wave = new double[sampleCount];

    if (resetFlag == 1) {
      for (int i = 0; i < 30000; i++) {
        if ((i / (44100 / frequency)) % 1.0 > phase) {
          sampleIndex = i;
          break;
        }
      }
    }

    for (int i = 0; i < sampleCount; i++) {
      phase = (sampleIndex / (44100 / frequency)) % 1.0;
      // The first half of each cycle is highTreshold and the second half is lowTreshold.
      wave[i] = (phase >= 0.5 ? lowTreshold : highTreshold);
      sampleIndex++;
    }
    return wave;
  }

  /**
   * Computes necessary bit length
   */
  public static int bitLength(int i) {
    // Returns 0 for i <= 0. Example: 5 gives 3 and 8 gives 4.
    int l = 0;
    while (i > 0) {
      l++;
      i >>>= 1;
    }
    return l;
  }

  /**
   * Reads the comment header packet from the stream.
   *
   * @throws qn If a corrupt header is encountered.
   * @returns Comment with the header information.
   */
  public static n_2 readVorbisComment(ff bs, boolean isFirstByte, boolean framing)
          throws qn {
    // Verify the header type and signature if required.
    if (isFirstByte) {
      // 3 is the Vorbis comment header type. The check also consumes the 7 header bytes.
      checkVorbisHeader(3, bs, false);
    }

    // Fields must be read in stream order: vendor length and text, comment count, each
    // length-prefixed comment, then the optional framing byte.
    String vendor = bs.N((int) bs.A(), fc1.b);
    long commentCount = bs.A();
    String[] comments = new String[(int) commentCount];

    for (int i = 0; i < commentCount; i++) {
      comments[i] = bs.N((int) bs.A(), fc1.b);
    }

    if (framing) {
      // Verify framing bit.
      if ((bs.s() & 0x01) == 0) {
        throw qn.a("framing bit expected to be set", null);
      }
    }

    return new n_2(vendor, comments);
  }

  /**
   * Notifies the WebView that an AFMA event has occurred.
   *
   * @param webView The WebView that receives the event.
   * @param eventName The name of the event.
   * @param jsonMessage The JSONObject containing the information about the
   *     event to pass to the JavaScript running in the WebView.
   */
  public static void dispatchAfmaEvent(vv webView, String eventName,
                                       JSONObject jsonMessage) {
    String messageString = jsonMessage.toString();
    StringBuilder payloadBuilder = new StringBuilder();
    // The fallback no-op function avoids a script error when the page defines no
    // AFMA_ReceiveMessage.
    payloadBuilder.append("(window.AFMA_ReceiveMessage || function() {})('");
    payloadBuilder.append(eventName);
    payloadBuilder.append("',");
    payloadBuilder.append(messageString);
    payloadBuilder.append(");");
    String payloadString = payloadBuilder.toString();
    s0_2.e(payloadString.length() != 0
            ? "Dispatching AFMA event: ".concat(payloadString)
            : new String("Dispatching AFMA event: "));
    webView.a(payloadBuilder.toString());
  }

  /**
   * Sends a message to the WebView's JavaScript layer.
   *
   * @param webView The WebView that receives the message.
   * @param eventName The JavaScript function to call.
   * @param message The message to send to the WebView.
   */
  public static void dispatchJsEvent(vv webView, String eventName, String message) {
    String valueOf = String.valueOf(message);
    // Capacity 3 covers "(" and ");". Example: name "f" with message "x" gives "f(x);", 5
    // characters. A null message counts as "null".
    webView.a(StringBuilders.appendAll(new StringBuilder(valueOf.length() + eventName.length() + 3),
      eventName, "(", message, ");"));
  }
  /**
   * Verifies the header packet information.
   *
   * @param type  The type of the header expected.
   * @param ogg  A packet containing the header to verify.
   * @param quiet If true then no exception will be thrown on malformed
   *     header, and {@code false} will be returned instead.
   * @returns true if the packet contains the expected header, or false
   *     otherwise.
   */
  public static boolean checkVorbisHeader(int type, ff ogg, boolean quiet)
          throws qn {
    // 7 bytes: one for the type plus six for "vorbis".
    if (ogg.i() < 7) {
      if (quiet) {
        return false;
      } else {
        int length = ogg.i();
        StringBuilder sb = new StringBuilder(29);
        sb.append("too short header: ");
        sb.append(length);
        throw qn.a(sb.toString(), null);
      }
    }

    if (ogg.s() != type) {
      if (quiet) {
        return false;
      } else {
        String valueOf = String.valueOf(Integer.toHexString(type));
        throw qn.a(valueOf.length() != 0
                ? "expected header type ".concat(valueOf)
                : new String("expected header type "), null);
      }
    }
    // Each call consumes a byte. Evaluation stops at the first mismatch, so later signature bytes
    // stay unread.
    if ((ogg.s() != 'v')
            || (ogg.s() != 'o')
            || (ogg.s() != 'r')
            || (ogg.s() != 'b')
            || (ogg.s() != 'i')
            || (ogg.s() != 's')) {
      if (quiet) {
        return false;
      } else {
        throw qn.a("expected characters 'vorbis'", null);
      }
    }
    return true;
  }

    public static double[] generateNoiseBursts(short A) {
      Random random = new Random();
      double[] wave = new double[sampleCount];
      int index = 0;
      double noise = A;
      // Random.nextInt needs a positive bound, so A must be at least 50: 0.02 * 50 gives 1. For A
      // = 1000 the bounds are 20, 100, 180 and 700.
      int maxAmplitude = (int) (0.02 * noise);
      int maxFrequency = (int) (0.1 * noise);
      int maxDeep = (int) (0.18 * noise);
      int maxHighLevel = (int) (0.7 * noise);
      int frequencyAmplitude = random.nextInt(maxFrequency);
      int deepAmplitude = random.nextInt(maxDeep);
      int highLevelAmplitude = random.nextInt(maxHighLevel);

      for (int i = 0; i < sampleCount; i++) {
        int noiseAmplitude = random.nextInt(maxAmplitude);

        // the slower components are re-drawn every 5, 50 and 200 samples
        if (i % 5 == 0) {
          frequencyAmplitude = random.nextInt(maxFrequency);
        }
        if (i % 50 == 0) {
          deepAmplitude = random.nextInt(maxDeep);
        }
        if (i % 200 == 0) {
          highLevelAmplitude = random.nextInt(maxHighLevel);
        }
        double sum = highLevelAmplitude + deepAmplitude + frequencyAmplitude + noiseAmplitude;
        // A sign of -1, 0 or +1 per sample zeroes about a third of the samples.
        wave[index] = (random.nextInt(3) - 1) * (sum);
        index++;
      }
      return wave;
    }

  public static double[] generateRandomWave(short max) {
    Random random = new Random();
    int index = 0;
    double[] output = new double[sampleCount];
    while (index < sampleCount) {
      // max must be positive. Values lie strictly between -max and max, with about a third of them
      // 0.
      int multiplier = (int) (random.nextInt(3) - 1);
      output[index] = multiplier * random.nextInt(max);
      index++;
    }
    return output;
  }

  public static double[] generateRandomPulses(short max, int scale) {
    Random random = new Random();
    int halfRange;
    // max must be at least 2. For max 1000 each value is 500..999 before scaling.
    int min = max / 2;
    int index = 0;
    double[] output = new double[sampleCount];
    while (index < sampleCount) {
      halfRange = (short) (random.nextInt(min) + min);
      output[index] = (scale * halfRange);
      index++;
    }
    return output;
  }

  /**
   * The unchecked cast lets any throwable escape undeclared. The method never returns, and callers
   * write throw sneakyThrow(...) so the compiler treats the branch as ending.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
