/*
 * Screen that lists saved projects from a ProjectStore, lets the user pick, delete and play one,
 * and sets the stream volume. onCreate builds the store and a ProjectAdapter that shares the
 * store's projects list. It then wires the five buttons to one TableActionListener and row clicks
 * to a ClickHandler, both given this activity. The selection is held in selectedIndex and
 * selectedProjectId, which DeleteProjectTask and returnToMain read. DeleteProjectTask deletes the
 * database rows off the main thread, then updates the shared list and refreshes the view. onStart
 * and onPause select and stop synthesis through AdHelper.
 */
package com.ralrelix.createmusic.frequencygenerator.portretversion.activTableProect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.Synthesizer;
import app.draveno.ProjectInfo;
import app.draveno.ProjectStore;
import app.util.AdHelper;

import audio.AudioControl;

import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

import core.ClickHandler;

import playback.PlayerHost;
import app.draveno.listeners.PlayerListener;

import ui.dialog.TableActionListener;

import java.util.ArrayList;

/**
 * The activity acts as both PlayerListener and PlayerHost. Its three status setters recolour
 * infoRecordView green, blue or red.
 */
public class TableProectActivity extends AppCompatActivity implements PlayerListener, PlayerHost {
    public ProjectStore tableManager;
    public ListView listView;
    public ProjectAdapter adapter;
    public static final int INITIAL_VALUE = 0;
    /**
     * A value of -1 means no row is selected, and DeleteProjectTask sets it back to -1 after a
     * deletion.
     */
    public int selectedIndex = -1;
    /**
     * Holds the database _id of the selected project, with INITIAL_VALUE (0) meaning none.
     * returnToMain sends this value back under id_project.
     */
    public int selectedProjectId = INITIAL_VALUE;
    /**
     * Holds the stream volume; after any seekbar change it is kept between 1 and 15.
     */
    public int volume;
    /**
     * Set from the id_project extra when the activity is created, or INITIAL_VALUE if that extra
     * is missing.
     */
    public int projectId = INITIAL_VALUE;
    public Intent intent;
    public View infoRecordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_proect);

        intent = getIntent();
        projectId = intent.getIntExtra("id_project", INITIAL_VALUE);
// Установка списка проектов
        tableManager = new ProjectStore(this);

        ImageButton exitBtn = this.findViewById(R.id.btnTable_exit);
        ImageButton openBtn = this.findViewById(R.id.btnTable_open);
        ImageButton stopBtn = this.findViewById(R.id.btnTable_stop);
        ImageButton deleteBtn = this.findViewById(R.id.btnTable_delete);
        ImageButton playBtn = this.findViewById(R.id.btnTable_play);

        infoRecordView = this.findViewById(R.id.vTable_inforecord);

        // вывод таблицы
        adapter = new ProjectAdapter(TableProectActivity.this, tableManager.projects);
        // The adapter holds the same list object as tableManager.projects, so changes to that list show
        // after notifyDataSetChanged.
        listView = findViewById(R.id.list_project);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ClickHandler(this));
        // An empty store has nothing to delete, so the delete button starts disabled.
        if (tableManager.rowCount() == 0) {
            deleteBtn.setEnabled(false);
        }

        //обработчик кнопок
        TableActionListener tableActionListener = new TableActionListener(this);
        exitBtn.setOnClickListener(tableActionListener);

        openBtn.setOnClickListener(tableActionListener);
        stopBtn.setOnClickListener(tableActionListener);
        deleteBtn.setOnClickListener(tableActionListener);
        playBtn.setOnClickListener(tableActionListener);
        //уровень громкости
        AudioControl.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = AudioControl.getVolume();
        SeekBar seekBarVolume = findViewById(R.id.seekbarVolume);
        // The seekbar runs from 0 to 15 and starts at the volume read above.
        seekBarVolume.setMax(15);
        seekBarVolume.setProgress(volume);
        // The listener is attached after setProgress, so that initial setProgress call does not
        // trigger onProgressChanged.
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volume = seekBarVolume.getProgress();
                // A progress of 0 is raised to 1, so dragging fully left gives volume 1 rather
                // than silence. For example, progress 0 leads to setVolume(1) and progress 9 to
                // setVolume(9).
                if (seekBarVolume.getProgress() < 1) {
                    volume = 1;
                }
                AudioControl.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies the same clamp as onStopTrackingTouch on every progress change, because
                // fromUser is not checked.
                volume = seekBarVolume.getProgress();
                if (seekBarVolume.getProgress() < 1) {
                    volume = 1;
                }
                AudioControl.setVolume(volume);
            }
        });
        // The info indicator starts green.
        setGreenStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the screen becomes visible, synth selection is redone with mode 2, and the
        // shared Synthesizer statics are set to channel mode 3 and this screen's name.
        AdHelper.selectSynth(this, 2);
        Synthesizer.channelMode = 3;
        Synthesizer.screen = "activityProject";
    }

    @Override
    public void setBlueStatus() {
        this.infoRecordView.setBackgroundResource(R.color.colorBlue);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground closes the store and stops synthesis.
        this.tableManager.close();
        AdHelper.stopSynth();
    }

    @Override
    public void returnToMain() {
        // Reuses the intent that started this activity: its id_project extra is overwritten with
        // the selected id, and the same intent is set as the result before finish() closes the
        // screen.
        this.tableManager.close();
        intent.putExtra("id_project", this.selectedProjectId);
        setResult(RESULT_OK, intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    public void startPlayback() {
        AdHelper.startSynth();
    }

    public void stopPlayback() {
        AdHelper.stopSynth();
    }

    /**
     * Inner, non-static task, so it reads and writes the enclosing activity's fields; the
     * static-field-leak lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteProjectTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set in doInBackground from the activity's selection and read again in onPostExecute to
         * remove that list position.
         */
        int selectedIndex;

        public DeleteProjectTask(ProjectStore adapter) {

        }

        @Override
        public Void doInBackground(Void... voids) {
            // Fields are read when the task runs, not when it is created; selectedIndex must be a
            // valid position in tableManager.projects, since remove(-1) throws.
            ProjectStore tableManager = TableProectActivity.this.tableManager;
            int selectedProjectId = TableProectActivity.this.selectedProjectId;
            selectedIndex = TableProectActivity.this.selectedIndex;
            // The store's helper opens the database here and closes it at the end of this method,
            // after both deletes.
            tableManager.dbHelper.openDatabase();
            // Deletes the table_numer rows whose _id equals the selected project id; if no row
            // matches, nothing is removed.
            tableManager.dbHelper.database.delete("table_numer", "_id = ?", new String[]{String.valueOf(selectedProjectId)});
            // Scans every row of table_project and deletes by _id where the first column equals
            // the selected id. With no match, that table is left unchanged.
            Cursor check = tableManager.dbHelper.database.query("table_project", null, null, null, null, null, null);
            try {
                if (check.moveToFirst()) {
                    do {
                        long dbId = check.getInt(0);
                        if (selectedProjectId == dbId) {
                            tableManager.dbHelper.database.delete("table_project", "_id = ?", new String[]{String.valueOf(selectedProjectId)});
                        }
                    } while (check.moveToNext());
                }
            } finally {
                if (check != null) {
                    check.close();
                }
            }
            tableManager.dbHelper.close();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread: drops the deleted row from the shared list the adapter shows,
            // clears the selection, then refreshes the list from that collection.
            TableProectActivity.this.tableManager.projects.remove(selectedIndex);
            TableProectActivity.this.selectedIndex = -1;
            TableProectActivity.this.selectedProjectId = INITIAL_VALUE;
            // Reassigns the same list reference, so the adapter keeps showing
            // tableManager.projects.
            TableProectActivity.this.adapter.projects = TableProectActivity.this.tableManager.projects;
            TableProectActivity.this.adapter.notifyDataSetChanged();
            TableProectActivity.this.listView.setSelection(TableProectActivity.this.selectedIndex);
            TableProectActivity.this.listView.setItemChecked(TableProectActivity.this.selectedIndex, true);
        }
    }

    @Override
    public void setGreenStatus() {
        this.infoRecordView.setBackgroundResource(R.color.colorGreen);
    }

    @Override
    public void setRedStatus() {
        this.infoRecordView.setBackgroundResource(R.color.colorRed);
    }

    /**
     * Static adapter that keeps a reference to the caller's list rather than a copy.
     */
    public static class ProjectAdapter extends BaseAdapter {
        public ArrayList<ProjectInfo> projects;
        public final LayoutInflater inflater;


        public ProjectAdapter(Context context, ArrayList<ProjectInfo> listProjects) {
            super();
            inflater = LayoutInflater.from(context);
            projects = listProjects;
        }

        @Override
        public int getCount() {
            return projects.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as a boxed Integer, not the ProjectInfo at that
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            ProjectInfo project = projects.get(position);
            // Row ids come from the project id; position is the fallback for a null entry.
            return project != null ? project.id : position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is passed, and inflates a new one only when it is
            // null.
            if (view == null)
                view = inflater.inflate(R.layout.content_table_project, parent, false);
            // The row number shown is position + 1, so position 0 is displayed as 1.
            ProjectInfo recordData = projects.get(position);
            ((TextView) view.findViewById(R.id.numer_project)).setText(Long.toString(position + 1));
            ((TextView) view.findViewById(R.id.id_project)).setText("Project: ID-" + recordData.id);
            ((TextView) view.findViewById(R.id.date_project)).setText(recordData.date);
            return view;
        }
    }
}
