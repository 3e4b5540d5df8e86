/*
 * Three status callbacks that the synth calls as its playback state changes.
 */
package playback;

/**
 * The synth's status listener: blue while starting, red once playing, green when stopped.
 */
public interface PlayerHost {
    void setRedStatus();

    void setGreenStatus();

    void setBlueStatus();
}
