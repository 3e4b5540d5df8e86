/*
 * Generates stereo tone blocks for a set of slots loaded from PointList. start sizes the per-slot
 * arrays and copies each point's two values and type. It then moves state from 1 to 2 and starts a
 * thread running a TrackWriter built on this object. Each mixFrames call renders 441 frames for
 * every enabled slot through the Utils generators. For modes 1 to 4, each slot's phase and sample
 * index are loaded into Utils' shared static fields before a call and saved back after it. The
 * slot outputs are then averaged into the interleaved buffer. setTarget retunes slots only while
 * state is 2, and stop ends the thread, releases the track and returns state to 0.
 */
package app.audio;

import android.media.AudioTrack;

import core.PointList;
import core.ToggleList;

import app.util.Utils;

public class ToneSynth extends Synthesizer
{
	/**
	 * Single shared instance, created on first use by AdHelper.selectSynth and reused after that.
	 */
	public static ToneSynth instance;
	/**
	 * stop pauses, flushes and releases this track, then sets it to null.
	 */
	public static AudioTrack track;
	
	/**
	 * Holds 441 interleaved stereo frames: the left value is at even index 2i and the right value
	 * at odd index 2i+1.
	 */
	public final short buffer[] = new short[441*2];
	/**
	 * Per-frame sums of every enabled slot's output, cleared at the start of each mixFrames call
	 * and divided by the slot count at its end.
	 */
	public final double sampleL[] = new double[441];
	public final double sampleR[] = new double[441];
	
	/**
	 * Slot count taken from PointList.size() at start; it bounds every per-slot array below.
	 */
	public int samples;
	
	public int mode[];
	
	/**
	 * Value each slot had when mixFrames last looked at it; a difference from target raises that
	 * block's change flag.
	 */
	public double oldtargetL[];
	public double oldtargetR[];
	
	/**
	 * Per-slot saved Utils.phase for the left and right channels, so each slot's waveform
	 * continues smoothly from one block to the next.
	 */
	public double termamL[];
	public double termamR[];
	/**
	 * Per-slot saved Utils.sampleIndex, kept alongside the phase for the same reason.
	 */
	public int countsL[];
	public int countsR[];
	
	/**
	 * Current value per slot, handed to the wave generators; setTarget changes it while the
	 * generator thread runs.
	 */
	public double targetL[];
	public double targetR[];
	
	public Thread generator;
	
	@Override
	public void start()
	{
		// State 1 marks start in progress. setTarget ignores calls until state reaches 2, which is
		// set only after every array exists.
		state = 1;
		
		listener.setBlueStatus();
		
		//copy tabel ke array lokal
		if(Synthesizer.screen.equals("activityProject"))
		{
			samples = PointList.size();
		}
		else
		{
			samples = PointList.size();
		}
		
		// With no points, start returns state to 0 and green status without allocating arrays or
		// starting a thread.
		if(samples == 0)
		{
			//kalau sampel nol, total hentikan
			state = 0;		
			
			listener.setGreenStatus();
			
			return;
		}
		
		// Block length for the generators; the mix loops read 441 values from every returned
		// array.
		Utils.sampleCount = 441;
		
		targetL = new double[samples];
		targetR = new double[samples];
		oldtargetL = new double[samples];
		oldtargetR = new double[samples];
		termamL = new double[samples];
		termamR = new double[samples];
		countsL = new int[samples];
		countsR = new int[samples];
		mode = new int[samples];
		
		//inisialisasi semua parameter
		for(int axe = 0; axe < samples; axe++)
		{
			if(Synthesizer.screen.equals("activityProject"))
			{
				oldtargetL[axe] = targetL[axe] = PointList.getX(axe);
				oldtargetR[axe] = targetR[axe] = PointList.getY(axe);
			}
			else
			{
				oldtargetL[axe] = targetL[axe] = PointList.getX(axe);
				oldtargetR[axe] = targetR[axe] = PointList.getY(axe);
			}
		
			// A type outside 1 to 7 leaves mode at its default 0, which every switch in mixFrames
			// renders as an all-zero block.
			int imode = PointList.getType(axe);
			termamL[axe] = 0;
			termamR[axe] = 0;
			countsL[axe] = 0;
			countsR[axe] = 0;
			
			switch(imode)
			{
				case 1:
					mode[axe] = 1;
					break;
				case 2:
					mode[axe] = 2;
					break;
				case 3:
					mode[axe] = 3;
					break;
				case 4:
					mode[axe] = 4;
					break;
				case 5:
					mode[axe] = 5;
					break;
				case 6:
					mode[axe] = 6;
					break;
				case 7:
					mode[axe] = 7;
					break;		
			}
		}	
		
		// The thread object is created before state becomes 2, but started only after the red
		// status is set.
		generator = new Thread(new TrackWriter(this));
		
		state = 2;
		
		listener.setRedStatus();
		
		generator.start();
	}
	
	
	
	/**
	 * Refills the buffer with one block. Each enabled slot adds its generated left and right
	 * arrays into sampleL and sampleR, and the sums are divided by the number of slots that took
	 * part.
	 */
	public final void mixFrames()
	{		
		//bersihkan buffer lorowan(l) lan tengenan(r)
		for(int i = 0; i < 441; i++)
		{
			sampleL[i] = 0;
			sampleR[i] = 0;
		}
		
		//proses mixingnya
		int ensamples = 0;
		
		for(int axe = 0; axe < samples; axe++)
		{		
			// On the activityMain screen a slot whose toggle flag is 0 is skipped entirely: it is
			// not generated, not counted in ensamples, and its phase does not advance.
			if(Synthesizer.screen.equals("activityMain") && ToggleList.getFlag(axe) == 0)
			{
				continue;
			}
			
			int changeL = 0;
			int changeR = 0;
			
			//periksa nek frekuensi e sek sip
			if(targetL[axe] != oldtargetL[axe])
			{
				oldtargetL[axe] = targetL[axe];
				changeL = 1;
			}
			
			if(targetR[axe] != oldtargetR[axe])
			{
				oldtargetR[axe] = targetR[axe];
				changeR = 1;
			}
			
			double samplesL[] = null;
			double samplesR[] = null;
			
			//check e oleh mode monophonic/polyphonic
			if(Synthesizer.channelMode == 1)
			{
				samplesR = new double[Utils.sampleCount];				
				
				for(int i = 0; i < Utils.sampleCount; i++)
				{
					samplesR[i] = 0;
				}
				
				switch(mode[axe])
				{
					case 1:
						// Utils.phase and Utils.sampleIndex are shared statics, so the slot's
						// state must be loaded just before the call and stored just after it.
						// Without that, one slot or channel would continue from another's phase.
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateSineWave(changeL, targetL[axe], (short)32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						break;
					case 2:
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateSquareWave(changeL, targetL[axe], (short)32767, (short)-32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						break;
					case 3:
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateTriangleWave(changeL, targetL[axe], (short)32767, (short)-32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						break;
					case 4:
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateSawWave(changeL, targetL[axe], (short)32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						break;
					default:
						// Unknown or noise-type modes give a zero block here, yet the slot still
						// counts in ensamples and so lowers the level of the others.
						samplesL = new double[441];
				}
			}
			else if(Synthesizer.channelMode == 2)
			{
				samplesL = new double[Utils.sampleCount];				
				
				for(int i = 0; i < Utils.sampleCount; i++)
				{
					samplesL[i] = 0;
				}
				
				switch(mode[axe])
				{
					case 1:
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateSineWave(changeR, targetR[axe], (short)32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;
						
						break;
					case 2:
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateSquareWave(changeR, targetR[axe], (short)32767, (short)-32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;						
						
						break;
					case 3:
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateTriangleWave(changeR, targetR[axe], (short)32767, (short)-32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;						
						
						break;
					case 4:
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateSawWave(changeR, targetR[axe], (short)32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;	
						
						break;
					default:
						samplesR = new double[441];
				}
			}
			else
			{
				switch(mode[axe])
				{
					case 1:
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateSineWave(changeL, targetL[axe], (short)32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateSineWave(changeR, targetR[axe], (short)32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;
						
						break;
					case 2:
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateSquareWave(changeL, targetL[axe], (short)32767, (short)-32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateSquareWave(changeR, targetR[axe], (short)32767, (short)-32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;						
						
						break;
					case 3:
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateTriangleWave(changeL, targetL[axe], (short)32767, (short)-32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateTriangleWave(changeR, targetR[axe], (short)32767, (short)-32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;						
						
						break;
					case 4:
						Utils.phase = termamL[axe];
						Utils.sampleIndex = countsL[axe];
						samplesL = Utils.generateSawWave(changeL, targetL[axe], (short)32767);
						
						termamL[axe] = Utils.phase;
						countsL[axe] = Utils.sampleIndex;
						
						Utils.phase = termamR[axe];
						Utils.sampleIndex = countsR[axe];
						samplesR = Utils.generateSawWave(changeR, targetR[axe], (short)32767);
						
						termamR[axe] = Utils.phase;
						countsR[axe] = Utils.sampleIndex;	
						
						break;
					case 5:
						// The random and noise types take no target and neither read nor update
						// the per-slot phase and counters.
						samplesL = Utils.generateRandomWave((short)32767);
						samplesR = Utils.generateRandomWave((short)32767);
						break;
					case 6:
						samplesL = Utils.generateRandomPulses((short)32767, 1);
						samplesR = Utils.generateRandomPulses((short)32767, -1);
						break;
					case 7:
						samplesL = Utils.generateNoiseBursts((short)32767);
						samplesR = Utils.generateNoiseBursts((short)32767);
						break;
					default:
						samplesL = new double[441];
						samplesR = new double[441];
				}								
			}
			
			//mix
			for(int i = 0; i < 441; i++)
			{
				sampleL[i] += samplesL[i];
				sampleR[i] += samplesR[i];
			}
			
			ensamples++;
		}
		
		int j = 0;		
		
		// Averaging example: three enabled slots at 30000, 30000 and -30000 on one frame sum to
		// 30000. Divided by 3 that gives 10000, and the cast to short truncates toward zero.
		if(ensamples > 0)
		{
			for(int i = 0; i < 441; i++)
			{
				buffer[j] = (short)(sampleL[i] / ensamples);
				buffer[j + 1] = (short)(sampleR[i] / ensamples);
				
				j += 2;
			}
		}
		else
		{
			//bungkem track
			for(int i = 0; i < buffer.length; i++)
			{
				buffer[i] = 0;
			}
		}
	}
	
	
	
	@Override
	public void setTarget(int which, int channel, double pre_target)
	{
		// Writes happen only while running. Channel 1 sets left and channel 2 sets right; any
		// other channel is ignored, and which must be below samples.
		if(state == 2)
		{
			if(channel == 1)
			{
				targetL[which] = pre_target;
			}
			else if(channel == 2)
			{
				targetR[which] = pre_target;				
			}
		}
	}
	
	
	
	@Override
	public void setMode(int which, int mode)
	{
		// There is no state check here, so this needs a prior start that allocated mode, with
		// which below samples.
		this.mode[which] = mode;
	}
	
	
	
	@Override
	public void stop()
	{
		//matikan thread pembentuk gelombang
		if(generator != null)
		{
			// interrupt only signals the thread; it does not wait for it to finish before the
			// track is torn down.
			generator.interrupt();
		}
		
		//matikan track
		if(track != null)
		{
			// If any of these calls throws IllegalStateException, the rest of them and the reset
			// to null are skipped, but state is still set to 0 below.
			try
			{
				track.pause();
				track.flush();
				track.release();
				track = null;
			}
			catch(IllegalStateException ignored)
			{
			}
		}
		
		// State 0 and green status are set on every call, even when nothing was running.
		state = 0;
		
		listener.setGreenStatus();
	}
}
