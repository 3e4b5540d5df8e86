/*
 * Main screen of a tone generator that edits a list of at most ten tones, each holding a left
 * frequency, a right frequency and a waveform type, kept in core.PointList with one on/off flag
 * per tone in core.ToggleList at the same index. onCreate restores the tones from the "settings"
 * preferences, loads the note table from a bundled SQLite file into NoteRepository.notes, and
 * sends every button to onClick. A tone is edited by first selecting a row and a channel
 * (selectedIndex, selectedChannel); the slider, the plus/minus buttons and the dialogs then change
 * the cached leftFrequency/rightFrequency, write it into the list and push it live through
 * applyTone. channelMode (1 left only, 2 right only, 3 both) and outputMode (1 mono, anything else
 * stereo) choose the synth through AdHelper, and saveSettings writes the list back on pause and
 * stop. Dialogs report back through the callback methods near the end, such as onDialogResult,
 * setModes and resetSelection.
 */
package com.ralrelix.createmusic.frequencygenerator.portretversion;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ralrelix.createmusic.frequencygenerator.portretversion.activTableProect.TableProectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import numbers.FrequencyFormatter;

import audio.AudioControl;

import core.Point;

import app.draveno.ProjectManager;

import ui.dialog.AboutAppDialog;
import ui.dialog.ChannelDialogFragment;
import ui.dialog.EditToneDialog;
import ui.dialog.ExitProjectDialog;

import app.audio.Synthesizer;

import app.util.AdHelper;

import playback.PlayerHost;
import app.draveno.listeners.SaveCallback;

import app.notes.NoteDbHelper;
import app.notes.NoteItem;
import app.notes.NoteRepository;
import app.notes.NoteTableDialog;

public class MainActivity extends AppCompatActivity implements PlayerHost, SaveCallback, ChannelDialogFragment.ChannelCallback, ExitProjectDialog.ExitCallback, NoteTableDialog.NoteDialogListener, View.OnClickListener, EditToneDialog.EditToneCallback {
	public static final int DEFAULT_INDEX = 0;

	public AdView adView;

	public boolean backgroundPlay;
	public int channelMode;
	public ImageView selectedWaveButton;
	public TextView parameterLabel;
	public SeekBar parameterSlider;
	/**
	 * Midpoint of the parameter slider, whose range is 0..2*sliderCenter; the slider's offset from
	 * this midpoint is added to the cached frequency, so 200 allows changes of -200..+200 Hz per
	 * drag.
	 */
	public int sliderCenter;
	public int launchCount;
	public int selectedChannel;
	public SharedPreferences preferences;
	public ImageView sawplusButton;
	public ImageView sineButton;
	public SoundListAdapter soundListAdapter;
	public ImageView squareButton;
	public int volumeLevel;
	public SeekBar volumeSeekBar;
	public ChannelDialogFragment channelDialog;
	public ImageView triangleButton;
	public ImageView imageViewType;
	public TextView textViewLeftFrequency;
	public TextView textViewRightFrequency;
	public View infoView;
	/**
	 * Index of the selected row in core.PointList, or -1 when no row is selected; most handlers
	 * return early while it is negative.
	 */
	public int selectedIndex = -1;
	/**
	 * Cached frequencies of the selected tone, loaded by stepChannel; a slider drag previews
	 * around these values and commits into them on release.
	 */
	public double leftFrequency;
	public double rightFrequency;
	public ListView soundListView;
	public int projectId = -1;
	/**
	 * Frequency previewed while the slider moves; it is sent to the synth and shown, but it is not
	 * stored in the list.
	 */
	public double adjustedFrequency;
	/**
	 * toneOffset and frequencyStep spread the frequencies of newly added tones; onStart sets them
	 * to 1 and 4, and the clear button cycles frequencyStep.
	 */
	public int toneOffset;
	/**
	 * 1 selects mono and any other value stereo (see buildStatusText); it is passed to
	 * AdHelper.selectSynth.
	 */
	public int outputMode = 2;
	public int frequencyStep;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		launchCount = intent.getIntExtra("Launch", 0);
		ImageButton clearButton = findViewById(R.id.btnMain_clear);
		ImageButton stopButton = findViewById(R.id.btnMain_stop);
		ImageButton playButton = findViewById(R.id.btnMain_play);
		ImageButton aboutButton = findViewById(R.id.btnMain_about);
		ImageButton plusButton = findViewById(R.id.btnMain_plus);
		ImageButton minusButton = findViewById(R.id.btnMain_minus);
		ImageButton rButton = findViewById(R.id.btnMain_R);
		ImageButton equalsButton = findViewById(R.id.btnMain_L_R_Equals);
		ImageButton deleteButton = findViewById(R.id.btnMain_deletetone);
		ImageButton projectButton = findViewById(R.id.btnMain_project);
		ImageButton addButton = findViewById(R.id.btnMain_addtone);
		ImageButton randomButton = findViewById(R.id.btnMain_random);
		ImageButton editButton = findViewById(R.id.btnMain_Edittone);
		ImageButton propertyButton = findViewById(R.id.btnMain_Property);
		ImageButton noteButton = findViewById(R.id.btnMain_Note);
		parameterLabel = findViewById(R.id.tvMain_Parametr);
		sineButton = findViewById(R.id.btnMain_Sine);
		squareButton = findViewById(R.id.btnMain_Square);
		triangleButton = findViewById(R.id.btnMain_Triangle);
		sawplusButton = findViewById(R.id.btnMain_Sawplus);
		selectedChannel = -1;
		channelMode = 3;
		outputMode = 2;
		// The synth is chosen before the Synthesizer statics are set, and the same order is kept
		// in onStart and setModes.
		AdHelper.selectSynth(this, outputMode);
		Synthesizer.screen = "activityMain";
		Synthesizer.channelMode = channelMode;
		selectedWaveButton = sineButton;
		selectedWaveButton.setBackgroundResource(R.color.colorGrey500);
		infoView = findViewById(R.id.vMain_info);
		soundListAdapter = new SoundListAdapter(this, core.PointListAlias.points2);
		soundListView = findViewById(R.id.lvMain_listsound);
		soundListView.setAdapter(soundListAdapter);
		soundListView.setOnItemClickListener(new core.ClickHandler(this));
		soundListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Starting a touch-scroll drops the selection and calls resetWaveButtons, which
				// also nulls the frequency text views so later edits have nothing to write to
				// until a row is selected again.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					clearTextSelection();
					selectedIndex = -1;
					refreshList();
					resetWaveButtons();
				}
			}
		});
		AudioControl.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeLevel = AudioControl.getVolume();
		volumeSeekBar = findViewById(R.id.seekbarVolume);
		// The bar runs 0..15, but progress 0 is raised to 1 before setVolume, so this bar never
		// mutes the stream.
		volumeSeekBar.setMax(15);
		volumeSeekBar.setProgress(volumeLevel);
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				volumeLevel = seekBar.getProgress();
				if (seekBar.getProgress() < 1) {
					volumeLevel = 1;
				}
				AudioControl.setVolume(volumeLevel);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				volumeLevel = seekBar.getProgress();
				if (seekBar.getProgress() < 1) {
					volumeLevel = 1;
				}
				AudioControl.setVolume(volumeLevel);
			}
		});
		sliderCenter = 200;
		parameterSlider = findViewById(R.id.sbMain_Parametr);
		parameterSlider.setMax(sliderCenter * 2);
		parameterSlider.setProgress(sliderCenter);
		// Moving the slider only previews a frequency; releasing it commits the value, writes it
		// into the list and recentres the slider.
		parameterSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// A channel that channelMode mutes is not edited, e.g. the left channel while
				// channelMode is 2.
				if (core.PointList.size() > 0 && selectedIndex >= 0) {
					if (selectedChannel == 1) {
						if (channelMode == 2) {
							return;
						}
						// Example: leftFrequency 440 with progress 250 gives 440 + 250 - 200 = 490
						// Hz. The result is clamped to 1..220000.
						adjustedFrequency = leftFrequency + progress - sliderCenter;
						if (adjustedFrequency < 1) {
							adjustedFrequency = 1;
						}
						if (adjustedFrequency > 220000) {
							adjustedFrequency = 220000;
						}
						textViewLeftFrequency.setText(FrequencyFormatter.format(adjustedFrequency));
						applyTone(selectedIndex, adjustedFrequency);
					} else if (selectedChannel == 2) {
						if (channelMode == 1) {
							return;
						}
						adjustedFrequency = rightFrequency + progress - sliderCenter;
						if (adjustedFrequency < 1) {
							adjustedFrequency = 1;
						}
						if (adjustedFrequency > 220000) {
							adjustedFrequency = 220000;
						}
						textViewRightFrequency.setText(FrequencyFormatter.format(adjustedFrequency));
						applyTone(selectedIndex, adjustedFrequency);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar parameterSlider) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar parameterSlider) {
				if (core.PointList.size() > 0 && selectedIndex >= 0) {
					if (selectedChannel == 1) {
						if (channelMode == 2) {
							return;
						}
						// Example: leftFrequency 440 released at progress 150 commits 390 Hz into
						// the list as the tone's left frequency.
						leftFrequency += parameterSlider.getProgress() - sliderCenter;
						if (leftFrequency < 1) {
							leftFrequency = 1;
						}
						if (leftFrequency > 220000) {
							leftFrequency = 220000;
						}
						core.PointList.setX(selectedIndex, leftFrequency);
						applyTone(selectedIndex, leftFrequency);
						textViewLeftFrequency.setText(FrequencyFormatter.format(leftFrequency));
					} else if (selectedChannel == 2) {
						if (channelMode == 1) {
							return;
						}
						rightFrequency += parameterSlider.getProgress() - sliderCenter;
						if (rightFrequency < 1) {
							rightFrequency = 1;
						}
						if (rightFrequency > 220000) {
							rightFrequency = 220000;
						}
						core.PointList.setY(selectedIndex, rightFrequency);
						applyTone(selectedIndex, rightFrequency);
						textViewRightFrequency.setText(FrequencyFormatter.format(rightFrequency));
					} else {
						// With no channel selected the method returns before recentring, so the
						// slider stays where it was released.
						return;
					}
					// Recentring fires onProgressChanged with an offset of 0, which replays the
					// value just committed.
					parameterSlider.setProgress(sliderCenter);
				}
			}
		});
		clearButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		randomButton.setOnClickListener(this);
		propertyButton.setOnClickListener(this);
		noteButton.setOnClickListener(this);
		projectButton.setOnClickListener(this);
		equalsButton.setOnClickListener(this);
		rButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		sineButton.setOnClickListener(this);
		squareButton.setOnClickListener(this);
		triangleButton.setOnClickListener(this);
		sawplusButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Tones were saved under indexed keys by saveSettings; a missing key falls back to 440 Hz
		// left, 420 Hz right and type 1.
		int arraySize = preferences.getInt("sizeArray", 0);
		projectId = preferences.getInt("idProject", 0);
		core.PlaybackOptions.backgroundPlay = preferences.getBoolean("backPlay", true);
		// The shared list is emptied first so a recreated activity does not append the restored
		// tones to old ones.
		core.PointList.points.clear();
		if (arraySize != 0) {
			double frequency;
			double frequency2;
			for (int i = 0; i < arraySize; i++) {
				String freqNameX = "freqLeft" + i;
				String freqNameY = "freqRight" + i;
				String type = "type" + i;
				frequency = preferences.getFloat(freqNameX, 440);
				frequency2 = preferences.getFloat(freqNameY, 420);
				int s = preferences.getInt(type, 1);
				core.PointList.setPoint(core.PointList.addPoint(), frequency, frequency2, s);
			}
		} else {
			// With nothing saved, the project starts with a single sine tone at 440/420 Hz.
			core.PointList.setPoint(core.PointList.addPoint(), 440, 420, 1);
		}
		setGreenStatus();
		NoteRepository noteRepository = NoteRepository.instance;
		NoteDbHelper noteDbHelper = new NoteDbHelper(this);
		noteRepository.noteDb = noteDbHelper;
		/*копируем таблицу нот из assets при первом запуске*/
		try {
			if (!new File(noteDbHelper.dbPath).exists()) {
				noteDbHelper.getReadableDatabase();
				InputStream input = noteDbHelper.context.getAssets().open("table_not.db");
				OutputStream output = new FileOutputStream(noteDbHelper.dbPath);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = input.read(buffer)) > 0) {
					output.write(buffer, 0, read);
				}
				output.flush();
				output.close();
				input.close();
			}
		} catch (IOException ignored) {
		}
		NoteDbHelper helper = noteRepository.noteDb;
		helper.database = SQLiteDatabase.openDatabase(helper.dbPath, null, SQLiteDatabase.OPEN_READONLY);
		// Columns are read by position (0 id, 1 name, 2 frequency), so the table's column order
		// has to match.
		Cursor cursor = noteRepository.noteDb.database.query("table_notes", null, null, null, null, null, null);
		NoteRepository.notes.clear();
		if (cursor.moveToFirst()) {
			do {
				long id = cursor.getLong(0);
				String name = cursor.getString(1);
				double frequency = cursor.getDouble(2);
				NoteRepository.notes.add(new NoteItem(id, name, frequency));
			} while (cursor.moveToNext());
		}
		cursor.close();
		// The notes stay in NoteRepository.notes after the database is closed, so later code reads
		// the list and not the file.
		noteRepository.noteDb.close();
		MobileAds.initialize(this);
		adView = findViewById(R.id.adView_main);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		// The four waveform buttons need a selection inside the list; each one highlights its
		// button and stores its type (1 sine, 2 square, 3 triangle, 4 sawplus).
		if (v.getId() == R.id.btnMain_Sine) {
			if (selectedIndex >= core.PointList.size()) {
				return;
			}
			if (selectedIndex < 0) {
				return;
			}
			highlightWaveButton(1);
			updateWaveformIcon(1);
		} else if (v.getId() == R.id.btnMain_Square) {
			if (selectedIndex >= core.PointList.size()) {
				return;
			}
			if (selectedIndex < 0) {
				return;
			}
			highlightWaveButton(2);
			updateWaveformIcon(2);
		} else if (v.getId() == R.id.btnMain_Triangle) {
			if (selectedIndex >= core.PointList.size()) {
				return;
			}
			if (selectedIndex < 0) {
				return;
			}
			highlightWaveButton(3);
			updateWaveformIcon(3);
		} else if (v.getId() == R.id.btnMain_Sawplus) {
			if (selectedIndex >= core.PointList.size()) {
				return;
			}
			if (selectedIndex < 0) {
				return;
			}
			highlightWaveButton(4);
			updateWaveformIcon(4);
		} else if (v.getId() == R.id.btnMain_Edittone) {
			if (selectedIndex < 0) {
				return;
			}
			// The synth is stopped before the channel check, so pressing edit with no channel
			// selected still stops playback.
			AdHelper.stopSynth();
			double frequency = 0;
			if (selectedChannel == 1) {
				frequency = core.PointList.getX(selectedIndex);
			} else if (selectedChannel == 2) {
				frequency = core.PointList.getY(selectedIndex);
			} else {
				return;
			}
			EditToneDialog editToneDialog = new EditToneDialog(this, frequency, selectedIndex);
			// This activity is registered as the dialog's listener, so the chosen value comes back
			// through its EditToneCallback method.
			editToneDialog.listener = this;
		} else if (v.getId() == R.id.btnMain_play) {
			if (core.PointList.size() > 0) {
				// Playback restarts from a stopped state, and playEnabledTones starts it only if
				// some tone is switched on.
				AdHelper.stopSynth();
				playEnabledTones();
			}
		} else if (v.getId() == R.id.btnMain_stop) {
			AdHelper.stopSynth();
		} else if (v.getId() == R.id.btnMain_random) {
			AdHelper.stopSynth();
			// Project id 0 marks the generated tones as not belonging to a saved project.
			projectId = 0;
			parameterLabel.setText(buildStatusText());
			core.ToggleList.flags.clear();
			core.PointList.points.clear();
			Random random = new Random();
			// Example: nextInt(4) = 1 gives 3 tones, and nextInt(500) = 240 gives a start of 440
			// Hz; each tone then shifts by -20..+19 Hz from the one before, so the frequencies
			// wander.
			int count = random.nextInt(4) + 2; /*диапазон*/
			double frequency = random.nextInt(500) + 200; /*диапазон*/
			for (int i = 0; i < count; ++i) {
				frequency += random.nextInt(40) - 20; /*диапазон*/
				double frequency2;
				// With both channels active the right frequency gets its own -20..+19 Hz offset;
				// otherwise both channels share one frequency.
				if (channelMode == 3) {
					frequency2 = (random.nextInt(40) - 20) + frequency; /*диапазон*/
				} else {
					frequency2 = frequency;
				}
				core.PointList.setPoint(core.PointList.addPoint(), frequency, frequency2, 1);
			}
			count = core.PointList.size();
			// Every generated tone is switched on, which is why the synth is started directly
			// below without checking the flags.
			for (int i = 0; i < count; i++) {
				core.ToggleList.flags.add(1); /*если toggle = 1 то он включен при 0 - выключен*/
			}
			AdHelper.selectSynth(this, outputMode);
			Synthesizer.channelMode = channelMode;
			AdHelper.startSynth();
			selectedIndex = -1;
			selectedChannel = -1;
			highlightWaveButton(0);
			refreshList();
			clearTextSelection();
		} else if (v.getId() == R.id.btnMain_project) {
			// The dialog's choice comes back as a code to onDialogResult.
			ExitProjectDialog exitProjectDialog = new ExitProjectDialog(this, projectId);
			exitProjectDialog.callback = this;
		} else if (v.getId() == R.id.btnMain_Property) {
			ChannelDialogFragment channelDialogFragment = new ChannelDialogFragment();
			Bundle args = new Bundle();
			// The dialog gets the current output mode, channel mode and background-play flag; it
			// is kept in channelDialog so resetSelection can dismiss it.
			args.putInt("param1", outputMode);
			args.putInt("param2", channelMode);
			args.putBoolean("param3", core.PlaybackOptions.backgroundPlay);
			channelDialogFragment.setArguments(args);
			channelDialog = channelDialogFragment;
			channelDialogFragment.listener = this;
			channelDialogFragment.show(getSupportFragmentManager(), "setChannel");
		} else if (v.getId() == R.id.btnMain_Note) {
			// Picking a note adds a tone, so the dialog is refused once the list holds 10 tones.
			if (core.PointList.size() < 10) {
				AdHelper.stopSynth();
				new NoteTableDialog(this).listener = this;
			} else {
				Toast.makeText(this, "Full project.\nMaximum of 10 frequencies", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btnMain_L_R_Equals) {
			if (selectedIndex >= 0) {
				// These locals shadow the fields of the same name; the fields are set through
				// this. below.
				double leftFrequency = 0;
				double rightFrequency = 0;
				leftFrequency = core.PointList.getX(selectedIndex);
				rightFrequency = core.PointList.getY(selectedIndex);
				// The selected channel is the source: with channel 1 the right side takes the left
				// frequency, with channel 2 the reverse.
				if (selectedChannel == 1) {
					this.rightFrequency = leftFrequency;
					textViewRightFrequency.setText(FrequencyFormatter.format(leftFrequency));
				} else if (selectedChannel == 2) {
					this.leftFrequency = rightFrequency;
					textViewLeftFrequency.setText(FrequencyFormatter.format(rightFrequency));
				} else {
					return;
				}
				double syncedFrequency = (selectedChannel == 1) ? leftFrequency : rightFrequency;
				Point point = core.PointList.points.get(selectedIndex);
				point.setLeftFrequency(syncedFrequency);
				point.setRightFrequency(syncedFrequency);
				refreshList();
				// When the synth reports state 2 it is restarted so that the new frequencies are
				// heard.
				if (AdHelper.getSynthState() == 2) {
					AdHelper.stopSynth();
					AdHelper.startSynth();
				}
			}
		} else if (v.getId() == R.id.btnMain_R) {
			stepChannel(1);
		} else if (v.getId() == R.id.btnMain_addtone) {
			if (core.PointList.size() < 10) {
				// Example: frequencyStep 4, two tones already in the list and toneOffset 1 give 8
				// + 440 = 448 Hz left and 8 + 1 + 430 = 439 Hz right.
				int step = core.PointList.size() * frequencyStep;
				double frequency = step + 440;
				double frequency2 = step + toneOffset + 430;
				// toneOffset grows before the state check, so it also grows when the synth is in a
				// state where nothing is added.
				toneOffset++;
				if (AdHelper.getSynthState() == 2) {
					AdHelper.stopSynth();
					core.PointList.setPoint(core.PointList.addPoint(), frequency, frequency2, 1);
					// Each new tone gets a flag at the same index so the list and the flags stay
					// aligned.
					core.ToggleList.addFlag();
					playEnabledTones();
				} else if (AdHelper.getSynthState() == 0) {
					core.PointList.setPoint(core.PointList.addPoint(), frequency, frequency2, 1);
					core.ToggleList.addFlag();
				} else {
					return;
				}
				selectedIndex = -1;
				highlightWaveButton(0);
				refreshList();
				clearTextSelection();
				parameterSlider.setProgress(sliderCenter);
			} else {
				Toast.makeText(this, "Full project.\nMaximum of 10 frequencies", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btnMain_deletetone) {
			if (selectedIndex >= core.PointList.size()) {
				return;
			}
			if (selectedIndex < 0) {
				return;
			}
			if (AdHelper.getSynthState() == 2) {
				AdHelper.stopSynth();
				// Point and flag are removed at the same index so the two lists stay aligned.
				core.PointList.points.remove(selectedIndex);
				core.ToggleList.removeFlag(selectedIndex);
				playEnabledTones();
			} else if (AdHelper.getSynthState() == 0) {
				core.PointList.points.remove(selectedIndex);
				core.ToggleList.removeFlag(selectedIndex);
			} else {
				return;
			}
			selectedIndex = -1;
			highlightWaveButton(0);
			refreshList();
			clearTextSelection();
			parameterSlider.setProgress(sliderCenter);
		} else if (v.getId() == R.id.btnMain_clear) {
			AdHelper.stopSynth();
			// frequencyStep cycles with each clear: from 4 set in onStart it climbs to 10, then 11
			// wraps it to 3 and toneOffset goes back to 1.
			++frequencyStep;
			if (frequencyStep > 10) {
				frequencyStep = 3;
				toneOffset = 1;
			}
			clearProject();
		} else if (v.getId() == R.id.btnMain_about) {
			new AboutAppDialog(this);
		} else if (v.getId() == R.id.btnMain_plus) {
			if (selectedIndex >= core.PointList.size()) {
				return;
			}
			if (selectedIndex < 0) {
				return;
			}
			// Only the left view is checked, since resetWaveButtons nulls both views together.
			if (textViewLeftFrequency == null) {
				return;
			}
			if (selectedChannel == -1) {
				return;
			} else if (selectedChannel == 1) {
				if (channelMode == 2) {
					return;
				}
				// The plus and minus buttons move the selected channel by 1 Hz, clamped at 220000
				// at the top and 1 at the bottom, and commit the value at once.
				leftFrequency += 1;
				if (leftFrequency > 220000) {
					leftFrequency = 220000;
				}
				core.PointList.setX(selectedIndex, leftFrequency);
				applyTone(selectedIndex, leftFrequency);
				textViewLeftFrequency.setText(FrequencyFormatter.format(leftFrequency));
			} else if (selectedChannel == 2) {
				if (channelMode == 1) {
					return;
				}
				rightFrequency += 1;
				if (rightFrequency > 220000) {
					rightFrequency = 220000;
				}
				core.PointList.setY(selectedIndex, rightFrequency);
				applyTone(selectedIndex, rightFrequency);
				textViewRightFrequency.setText(FrequencyFormatter.format(rightFrequency));
			}
		} else if (v.getId() == R.id.btnMain_minus) {
			if (selectedIndex >= core.PointList.size()) {
				return;
			}
			if (selectedIndex < 0) {
				return;
			}
			if (textViewLeftFrequency == null) {
				return;
			}
			if (selectedChannel == -1) {
				return;
			} else if (selectedChannel == 1) {
				if (channelMode == 2) {
					return;
				}
				leftFrequency -= 1;
				if (leftFrequency < 1) {
					leftFrequency = 1;
				}
				core.PointList.setX(selectedIndex, leftFrequency);
				applyTone(selectedIndex, leftFrequency);
				textViewLeftFrequency.setText(FrequencyFormatter.format(leftFrequency));
			} else if (selectedChannel == 2) {
				if (channelMode == 1) {
					return;
				}
				rightFrequency -= 1;
				if (rightFrequency < 1) {
					rightFrequency = 1;
				}
				core.PointList.setY(selectedIndex, rightFrequency);
				applyTone(selectedIndex, rightFrequency);
				textViewRightFrequency.setText(FrequencyFormatter.format(rightFrequency));
			}
		} else {
			// Every view that uses this activity as its click listener needs a branch above, or a
			// click throws.
			throw new IllegalStateException("Unexpected value: " + v.getId());
		}
	}

	@Override
	public void onBackPressed() {
		// The ad view is destroyed before finish so it does not outlive the screen.
		Cleanup.release();
		if (adView != null) {
			adView.destroy();
		}
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		NotificationManager notificationManager = getSystemService(NotificationManager.class);
		// Clears the background-playback notification that onPause may have posted.
		notificationManager.cancelAll();
		RelativeLayout relativeLayout = findViewById(R.id.rladView_main);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isNetworkConnected;
		// The ad container is shown only when the mobile or the Wi-Fi network reports CONNECTED;
		// otherwise it is removed from the layout.
		if (mobileNetworkInfo != null && mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
			isNetworkConnected = true;
		} else {
			NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			isNetworkConnected = wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
		}
		if (!isNetworkConnected) {
			relativeLayout.setVisibility(View.GONE);
		} else {
			relativeLayout.setVisibility(View.VISIBLE);
		}
		clearTextSelection();
		selectedChannel = -1;
		frequencyStep = 4;
		toneOffset = 1;
		volumeLevel = AudioControl.getVolume();
		volumeSeekBar.setProgress(volumeLevel);
		// Each start resets both modes to stereo on both channels, so the modes chosen in the
		// dialog last only until the screen is started again.
		channelMode = 3;
		outputMode = 2;
		AdHelper.stopSynth();
		AdHelper.selectSynth(this, outputMode);
		Synthesizer.screen = "activityMain";
		Synthesizer.channelMode = channelMode;
		parameterSlider.setProgress(sliderCenter);
		selectedIndex = -1;
		// All tones are switched back on, with one flag per tone, so the flags match the list
		// after it was restored or changed elsewhere.
		core.ToggleList.flags.clear();
		int count = core.PointList.size();
		for (int i = 0; i < count; i++) {
			core.ToggleList.flags.add(1); /*если toggle = 1 то он включен при 0 - выключен*/
		}
		refreshList();
		resetWaveButtons();
		parameterLabel.setText(buildStatusText());
		backgroundPlay = core.PlaybackOptions.backgroundPlay;
		// An interstitial preloaded by openProject, if one exists, is shown when the screen comes
		// back.
		InterstitialAd interstitialAd = core.ClientHolder.activeClient;
		if (interstitialAd != null) {
			interstitialAd.show(this);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted result from the project screen replaces the project id shown in the
		// status label.
		if (resultCode == RESULT_OK) {
			projectId = data.getIntExtra("id_project", 0);
			parameterLabel.setText(buildStatusText());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		saveSettings();
		if (adView != null) {
			adView.pause();
		}
		// When background play is on and the synth reports state 2, the sound keeps playing and a
		// notification is posted whose tap and action both start PlayBackService; otherwise
		// playback stops with the screen.
		if (backgroundPlay && AdHelper.getSynthState() == 2) {
			Intent intent = new Intent(this, PlayBackService.class);
			PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, "SOUND_SERVICE");
			builder.setSmallIcon(android.R.drawable.ic_media_play);
			builder.setContentIntent(pendingIntent);
			builder.setContentTitle("Sound Generator");
			androidx.core.app.NotificationCompat.Action action = new androidx.core.app.NotificationCompat.Action(android.R.drawable.ic_media_pause, "stop background playback", pendingIntent);
			builder.addAction(action);
			builder.setAutoCancel(true);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			int NOTIFY_ID = 1; /*идентификатор уведомления*/
			notificationManager.notify(NOTIFY_ID, builder.build());
			// From Android O a notification needs a channel, so the channel is created and
			// assigned before the final notify.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String CHANNEL_ID = "idChannel"; /*идентификатор канала*/
				String channelDescription = "nameChannel";
				NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelDescription, NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(notificationChannel);
				builder.setChannelId(CHANNEL_ID);
			}
			notificationManager.notify(NOTIFY_ID, builder.build());
		} else {
			AdHelper.stopSynth();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onStop() {
		// Settings are saved again here as well as in onPause, and each save writes the full
		// current list.
		saveSettings();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Empties the project: stops sound, removes all tones and flags and marks it unsaved with id
	 * 0.
	 */
	public final void clearProject() {
		AdHelper.stopSynth();
		core.ToggleList.flags.clear();
		projectId = 0;
		parameterLabel.setText(buildStatusText());
		core.PointList.points.clear();
		selectedIndex = -1;
		highlightWaveButton(0);
		refreshList();
	}

	/**
	 * While the synth reports state 2 it is stopped, replaced for the new output mode and
	 * restarted, so the new modes are heard at once.
	 */
	public void setModes(int newOutputMode, int newChannelMode) {
		outputMode = newOutputMode; /*MONO, STEREO modes*/
		channelMode = newChannelMode; /*right , left , center modes*/
		if (AdHelper.getSynthState() == 2) {
			AdHelper.stopSynth();
			AdHelper.selectSynth(this, outputMode);
			Synthesizer.channelMode = channelMode;
			playEnabledTones();
		} else {
			AdHelper.selectSynth(this, outputMode);
			Synthesizer.channelMode = channelMode;
		}
	}

	/**
	 * Starts the synth only if at least one tone is switched on; an empty list or all tones off
	 * leaves it silent.
	 */
	public final void playEnabledTones() {
		boolean shouldPlay = false;
		for (int i = 0; i < core.ToggleList.flags.size(); i++) {
			if (core.ToggleList.getFlag(i) == 1) {
				shouldPlay = true;
				break;
			}
		}
		if (shouldPlay) {
			AdHelper.startSynth();
		}
	}

	/**
	 * Stores the waveform type on the selected tone; while the synth reports state 2 the voice at
	 * that index switches at once.
	 */
	public final void updateWaveformIcon(int type) {
		if (type <= 0) {
			return;
		}
		if (selectedIndex < 0) {
			return;
		}
		core.PointList.points.get(selectedIndex).type = type;
		if (AdHelper.getSynthState() == 2) {
			AdHelper.synth.setMode(selectedIndex, type); /*заменяем на лету*/
		}
		switch (type) {
			case 1:
				imageViewType.setImageResource(R.drawable.sine);
				break;
			case 2:
				imageViewType.setImageResource(R.drawable.square);
				break;
			case 3:
				imageViewType.setImageResource(R.drawable.triangle);
				break;
			case 4:
				imageViewType.setImageResource(R.drawable.sawplus);
				break;
			default:
				break;
		}
	}

	@Override
	public void openProject(int id) {
		// Turning off background play here means the onPause that follows stops the sound when the
		// project screen opens.
		backgroundPlay = false;
		// An interstitial is loaded only when none is held yet; onStart shows it when this screen
		// returns.
		if (core.ClientHolder.activeClient == null) {
			InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", core.ClientHolder.client, new core.ConnectCallback());
		}
		Intent intent = new Intent(this, TableProectActivity.class);
		intent.putExtra("id_project", id);
		// Request code 1; the chosen project id comes back in onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * Rows of the tone list: the number cell toggles the tone's flag and shows it in green when on
	 * and red when off, and a muted channel shows "---".
	 */
	public class SoundListAdapter extends BaseAdapter {
		public final LayoutInflater inflater;
		public final ArrayList<Point> tones;

		public SoundListAdapter(Context context, ArrayList<Point> tones) {
			this.inflater = LayoutInflater.from(context);
			this.tones = tones;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.content_table_sound, parent, false);
			}
			Point point = tones.get(position);
			TextView item = convertView.findViewById(R.id.content_numer);
			// A new listener is attached on every bind because recycled row views may have
			// belonged to another position.
			item.setOnClickListener(new core.ToggleClickListener(this, position));
			if (core.ToggleList.getFlag(position) == 1) {
				item.setBackgroundResource(R.color.colorAlphaGreen);
			} else {
				item.setBackgroundResource(R.color.colorAlphaRed);
			}
			item.setText(String.valueOf(position + 1));
			item = convertView.findViewById(R.id.content_frLeft);
			item.setText((channelMode == 2) ? "---" : FrequencyFormatter.format(point.leftFrequency));
			item = convertView.findViewById(R.id.content_frRight);
			item.setText((channelMode == 1) ? "---" : FrequencyFormatter.format(point.rightFrequency));
			int type = point.type;
			ImageView image = convertView.findViewById(R.id.content_type);
			switch (type) {
				case 1:
					image.setImageResource(R.drawable.sine);
					break;
				case 2:
					image.setImageResource(R.drawable.square);
					break;
				case 3:
					image.setImageResource(R.drawable.triangle);
					break;
				case 4:
					image.setImageResource(R.drawable.sawplus);
					break;
				default:
					break;
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return this.tones.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself is returned as the item, not the Point.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * The editor is cleared first, so keys for tones that no longer exist do not linger;
	 * frequencies are narrowed to float and may lose precision on the next restore.
	 */
	public final void saveSettings() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		for (int i = 0; i < core.PointList.size(); i++) {
			String freqNameX = "freqLeft" + i;
			String freqNameY = "freqRight" + i;
			String type = "type" + i;
			editor.putFloat(freqNameX, (float) core.PointList.getX(i));
			editor.putFloat(freqNameY, (float) core.PointList.getY(i));
			int s = core.PointList.getType(i);
			editor.putInt(type, s);
		}
		editor.putInt("idProject", projectId);
		int sizeArray = core.PointList.size();
		editor.putInt("sizeArray", sizeArray);
		editor.putBoolean("backPlay", core.PlaybackOptions.backgroundPlay);
		editor.apply();
	}

	@Override
	public void setRedStatus() {
		infoView.setBackgroundResource(R.color.colorRed);
	}

	@Override
	public void setGreenStatus() {
		infoView.setBackgroundResource(R.color.colorGreen);
	}

	@Override
	public void setBlueStatus() {
		infoView.setBackgroundResource(R.color.colorBlue);
	}

	/**
	 * Codes from the project dialog: 0 opens the project screen at the current id, 1 saves as a
	 * new project (id 0), 2 saves over the current id, 3 clears the list.
	 */
	public void onDialogResult(int code) {
		if (code == 0) {
			openProject(projectId);
		} else if (code == 1) {
			insertCurrentProject(0);
		} else if (code == 2) {
			insertCurrentProject(projectId);
		} else if (code == 3) {
			clearProject();
		}
	}

	/**
	 * Writes the frequency into the selected channel of the selected tone; non-positive values or
	 * no channel leave the list unchanged, and the selection is cleared afterwards.
	 */
	public void setFrequencyFromDialog(double frequency) {
		if (frequency <= 0) {
			return;
		}
		if (selectedChannel == 1) {
			core.PointList.setX(selectedIndex, frequency);
		} else if (selectedChannel == 2) {
			core.PointList.setY(selectedIndex, frequency);
		} else {
			return;
		}
		selectedIndex = -1;
		refreshList();
		selectedChannel = -1;
		clearTextSelection();
	}

	/**
	 * The channel comes from the selectedChannel field, so callers must select a channel before
	 * passing a frequency.
	 */
	public void applyTone(int index, double frequency) {
		AdHelper.synth.setTarget(index, selectedChannel, frequency);
	}

	public void resetSelection() {
		if (channelDialog != null) {
			channelDialog.dismiss();
		}
		parameterLabel.setText(buildStatusText());
		selectedIndex = -1;
		selectedChannel = -1;
		refreshList();
		clearTextSelection();
		// Once launchCount reaches 7 the about dialog is shown one time and the counter is reset.
		if (launchCount >= 7) {
			new AboutAppDialog(this);
			launchCount = 0;
		}
	}

	/**
	 * Passing 0 saves the list as a new project, and passing the current id saves over it; an
	 * empty list only shows a toast.
	 */
	public final void insertCurrentProject(int projectId) {
		if (core.PointList.size() > 0) {
			ProjectManager projectManager = new ProjectManager(this);
			projectManager.startAction("insertThisProject", 0, projectId);
		} else {
			Toast.makeText(this, "Empty project.\nAdd a tone.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Type 0 only greys the current button; types 1..4 grey the previous button, light the new one
	 * and remember it in selectedWaveButton.
	 */
	public final void highlightWaveButton(int type) {
		switch (type) {
			case 0:
				selectedWaveButton.setBackgroundResource(R.color.colorGrey330);
				break;
			case 1:
				selectedWaveButton.setBackgroundResource(R.color.colorGrey330);
				sineButton.setBackgroundResource(R.color.colorGrey200);
				selectedWaveButton = sineButton;
				break;
			case 2:
				selectedWaveButton.setBackgroundResource(R.color.colorGrey330);
				squareButton.setBackgroundResource(R.color.colorGrey200);
				selectedWaveButton = squareButton;
				break;
			case 3:
				selectedWaveButton.setBackgroundResource(R.color.colorGrey330);
				triangleButton.setBackgroundResource(R.color.colorGrey200);
				selectedWaveButton = triangleButton;
				break;
			case 4:
				selectedWaveButton.setBackgroundResource(R.color.colorGrey330);
				sawplusButton.setBackgroundResource(R.color.colorGrey200);
				selectedWaveButton = sawplusButton;
				break;
			default:
				break;
		}
	}

	public final void refreshList() {
		soundListView.setSelection(selectedIndex);
		soundListView.setItemChecked(selectedIndex, true);
		soundListAdapter.notifyDataSetChanged();
	}

	/**
	 * Example: outputMode 2, channelMode 3 and projectId 5 give "STEREO # left & right channel #
	 * id project : 5".
	 */
	public CharSequence buildStatusText() {
		String outputModeLabel;
		if (outputMode == 1) {
			outputModeLabel = "MONO";
		} else {
			outputModeLabel = "STEREO";
		}
		String channelModeLabel;
		if (channelMode == 1) {
			channelModeLabel = "left channel";
		} else if (channelMode == 2) {
			channelModeLabel = "right channel";
		} else {
			channelModeLabel = "left & right channel";
		}
		return outputModeLabel + " # " + channelModeLabel + " # " + "id project : " + projectId;
	}

	public final void clearTextSelection() {
		if (textViewLeftFrequency != null) {
			textViewLeftFrequency.setSelected(false);
			textViewRightFrequency.setSelected(false);
		}
	}

	/**
	 * With both channels active, the first press from no channel sets 1 and then adds the step,
	 * which selects the right channel (2); the next press gives 3, which wraps to 1. A
	 * single-channel mode always selects its own channel.
	 */
	public final void stepChannel(int direction) {
		if (selectedIndex < 0) {
			return;
		}
		if (selectedChannel < 1) {
			if (channelMode == 2) {
				selectedChannel = 2;
			} else {
				selectedChannel = 1;
			}
		}
		leftFrequency = core.PointList.getX(selectedIndex);
		rightFrequency = core.PointList.getY(selectedIndex);
		if (channelMode == 2) {
			selectedChannel = 2;
		} else if (channelMode == 1) {
			selectedChannel = 1;
		} else {
			selectedChannel += direction;
			if (selectedChannel > 2) {
				selectedChannel = 1;
			}
		}
		String left = (channelMode == 2) ? "---" : FrequencyFormatter.format(leftFrequency);
		textViewLeftFrequency.setText(left);
		String right = (channelMode == 1) ? "---" : FrequencyFormatter.format(rightFrequency);
		textViewRightFrequency.setText(right);
		// The slider is recentred so the next drag starts from the newly loaded frequency.
		parameterSlider.setProgress(sliderCenter);
		if (selectedChannel == 1) {
			textViewLeftFrequency.setSelected(true);
			textViewRightFrequency.setSelected(false);
		} else if (selectedChannel == 2) {
			textViewLeftFrequency.setSelected(false);
			textViewRightFrequency.setSelected(true);
		}
	}

	public final void resetWaveButtons() {
		// Nulling the views makes clearTextSelection and the plus/minus handlers skip them until a
		// row is selected again.
		textViewLeftFrequency = null;
		textViewRightFrequency = null;
		sineButton.setBackgroundResource(R.color.colorGrey330);
		squareButton.setBackgroundResource(R.color.colorGrey330);
		triangleButton.setBackgroundResource(R.color.colorGrey330);
		sawplusButton.setBackgroundResource(R.color.colorGrey330);
	}
}
