/*
 * Holds the runnable that turns the preview buffer into a static mono track and starts playing it.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
    /**
     * Plays AudioSynth.buffer once on a new mono 16-bit track, kept in AudioSynth.track until the
     * next preview or the back press releases it.
     */
    public static final Runnable playbackTask = new Runnable() {
        @Override
        public void run() {
            // Each short becomes two bytes, low then high, so 44100 samples make 88200 bytes.
            byte[] bytes = new byte[AudioSynth.buffer.length * 2];
            for (int i = 0; i < AudioSynth.buffer.length; i++) {
                bytes[2 * i] = (byte) AudioSynth.buffer[i];
                bytes[2 * i + 1] = (byte) (AudioSynth.buffer[i] >> 8);
            }
            // MODE_STATIC with a buffer size equal to the data length means the whole clip is
            // written once, before play.
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bytes.length, AudioTrack.MODE_STATIC);
            // The track is stored before playing so that Cleanup.release can release it later.
            AudioSynth.track = track;
            track.write(bytes, 0, bytes.length);
            track.play();
        }
    };
}
