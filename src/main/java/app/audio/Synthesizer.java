/*
 * Defines the contract for sound generators: start, per-slot target and mode updates, and stop.
 * The static screen, channel mode and run state are shared by every subclass, and a PlayerHost
 * listener receives status changes.
 */
package app.audio;

import playback.PlayerHost;

public abstract class Synthesizer
{
	public abstract void start();
	public abstract void setTarget(int which, int channel, double pre_target);
	public abstract void setMode(int which, int mode);
	public abstract void stop();
	
	public static String screen;
	public static int channelMode;
	public static int state;
	
	public PlayerHost listener; 
}
