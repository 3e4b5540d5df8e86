/*
 * A global switch that all screens share through one static field.
 */
package core;

public class PlaybackOptions {
    /**
     * Whether the sound keeps playing after the main screen is left.
     */
    public static boolean backgroundPlay;
}
