/*
 * Static wrapper that reads and sets the music stream volume through a shared AudioManager.
 * setVolume passes flags 0, so no volume UI is shown.
 */
package audio;

import android.media.AudioManager;

/**
 * The music stream's volume. audioManager must be set before use.
 */
public class AudioControl {
    public static AudioManager audioManager;

    public static int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
