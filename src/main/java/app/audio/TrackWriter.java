/*
 * Streams the synth's mixed samples to an AudioTrack on its own thread. run opens a 44100 Hz
 * 16-bit streaming track and stores it in ToneSynth.track so other code can reach it. It then
 * loops: mixFrames refills synth.buffer, the loop packs the kept samples into bytes, and write
 * hands them to the track. The loop ends once Synthesizer.state is no longer 2 or the thread is
 * interrupted, and the track is then released.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * The generator thread of ToneSynth: opens ToneSynth.track (44100 Hz, 16 bit, stereo, or mono for
 * NoiseSynth) and writes one mixed 441-frame block after another while the synth runs.
 */
public class TrackWriter implements Runnable {
    public final ToneSynth synth;

    public TrackWriter(ToneSynth synth) {
        this.synth = synth;
    }

    @Override
    public void run() {
        boolean mono = synth instanceof NoiseSynth;
        int channels = mono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // The minimum buffer size depends on the channel count, so mono gets a smaller streaming
        // buffer than stereo.
        int size = AudioTrack.getMinBufferSize(44100, channels, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, channels,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        ToneSynth.track = track;
        track.play();
        // Mono takes one side of each interleaved frame: the right when only the right is active.
        int step = mono ? 2 : 1;
        int first = (mono && Synthesizer.channelMode == 2) ? 1 : 0;
        // Each kept sample takes two bytes: an 882-short interleaved block gives 1764 bytes in
        // stereo and 882 in mono, where only every second short is kept.
        byte[] bytes = new byte[synth.buffer.length / step * 2];
        while (Synthesizer.state == 2 && !Thread.currentThread().isInterrupted()) {
            synth.mixFrames();
            int j = 0;
            for (int i = first; i < synth.buffer.length; i += step) {
                // Low byte first, then high byte, which is the little-endian order that
                // ENCODING_PCM_16BIT expects.
                bytes[j++] = (byte) synth.buffer[i];
                bytes[j++] = (byte) (synth.buffer[i] >> 8);
            }
            // In MODE_STREAM this write blocks until the track takes the block, and that paces the
            // loop to the playback rate.
            track.write(bytes, 0, bytes.length);
        }
        // stop() releases the track too; a second release is harmless.
        track.release();
    }
}
