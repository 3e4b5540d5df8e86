/*
 * Marks the mono synth: TrackWriter checks for this type and opens a one-channel track for it.
 */
package app.audio;

/**
 * The mono synth. It mixes the tones as ToneSynth does, and its generator thread plays only the
 * active side (left, or right when channelMode is 2) on a mono track.
 */
public class NoiseSynth extends ToneSynth
{
	public static NoiseSynth instance;
}
