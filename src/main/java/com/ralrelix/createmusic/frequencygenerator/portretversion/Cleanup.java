/*
 * A single teardown call that stops the synth and releases the preview track.
 */
package com.ralrelix.createmusic.frequencygenerator.portretversion;

import app.util.AdHelper;

import audio.AudioSynth;

public class Cleanup {
    /**
     * Stops the synth and releases the note preview's track.
     */
    public static void release() {
        AdHelper.stopSynth();
        if (AudioSynth.track != null) {
            AudioSynth.track.release();
            // Setting the field to null makes a later release call skip the track.
            AudioSynth.track = null;
        }
    }
}
