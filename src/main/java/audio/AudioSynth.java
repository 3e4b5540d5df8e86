/*
 * Shared static state of the preview: the frequency and volume used to fill buffer, and the track
 * that was played last.
 */
package audio;

import android.media.AudioTrack;

/**
 * The note preview: one second of mono samples at 44100 Hz, filled by the note table's click
 * handler and played by AudioPlayer.playbackTask.
 */
public class AudioSynth {
    public static double frequency;
    public static final short[] buffer = new short[44100];
    public static double currentVolume;
    public static AudioTrack track;
}
