package core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import audio.AudioPlayer;
import audio.AudioSynth;
import app.notes.NoteRepository;
import app.notes.NoteTableDialog;
import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;
import com.ralrelix.createmusic.frequencygenerator.portretversion.activTableProect.TableProectActivity;

//Handles item clicks for the main list, the project table and the note table.
public final class ClickHandler implements AdapterView.OnItemClickListener {
    /**
     * The constructor fixes kind as 0 for MainActivity, 1 for TableProectActivity and 2 for
     * NoteTableDialog, and target is cast to match.
     */
    private final int kind;
    private final Object target;

    public ClickHandler(MainActivity _activity) {
        this.kind = 0;
        this.target = _activity;
    }

    public ClickHandler(TableProectActivity _activity) {
        this.kind = 1;
        this.target = _activity;
    }

    public ClickHandler(NoteTableDialog _dialog){
        this.kind = 2;
        this.target = _dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //kind selects which screen the click belongs to.
        switch(kind) {
            case 0: {
                //MainActivity
                MainActivity mainActivity = (MainActivity) target;      //initialize this
                mainActivity.resetSelection();                          //Clear the previous selection.
                mainActivity.textViewLeftFrequency = null;              //In order that no remnants interfere,
                mainActivity.textViewRightFrequency = null;             //... we zero them,
                mainActivity.imageViewType = null;                       //... this applies to all changes.
                mainActivity.selectedIndex = position;                     // number position of list which we click.

                mainActivity.textViewLeftFrequency = view.findViewById(R.id.content_frLeft);     //... we get the label pointer,
                mainActivity.textViewRightFrequency = view.findViewById(R.id.content_frRight);   //..
                mainActivity.imageViewType = view.findViewById(R.id.content_type);              //..

                // The clicked row index is used as a PointList index, so list rows and points must
                // stay in the same order.
                mainActivity.highlightWaveButton(PointList.getType(mainActivity.selectedIndex));                 //Colorize the button according to the current type.
                mainActivity.stepChannel(0);

                break;
            }   case 1: {
                //TableProectActivity
                TableProectActivity tableProectActivity = (TableProectActivity) target;     //initialize this.
                tableProectActivity.selectedIndex = position;    //Number of position of list which we click.
                // The cast to int keeps only the low 32 bits of the row id.
                tableProectActivity.selectedProjectId = (int) id;        //Row id of the clicked item.

                break;
            }   default: {
            //NoteTableDialog
                NoteTableDialog noteTableDialog = (NoteTableDialog) target;     //initialize this.

                // The clicked position indexes NoteRepository.notes directly, so dialog rows must
                // follow the notes' order.
                AudioSynth.frequency = noteTableDialog.baseFrequency = NoteRepository.notes.get(position).frequency;      //Frequency of the clicked note.
                //One second of sine tone, fading in over the first 1200 samples and out after sample 20100.
                for (int sample = 0; sample < 44100; sample++) {
                    // One cycle lasts 44100 / frequency samples; for example, 441 Hz gives a
                    // 100-sample period. The buffer must hold at least 44100 shorts.
                    AudioSynth.buffer[sample] = (short) (Math.sin(2d * Math.PI * sample / (44100.0 / AudioSynth.frequency)) * AudioSynth.currentVolume);

                    // Volume is not reset before the loop. It continues from its previous value,
                    // and the clamps keep it within 0..32767.
                    if (sample < 1200) {
                        // 32767 / 1200 per sample, so the full 1200-sample ramp covers the whole
                        // short range.
                        AudioSynth.currentVolume += 27.305833333333332;
                        if (AudioSynth.currentVolume > 32767)
                            AudioSynth.currentVolume = 32767;
                    } else if (sample > 20100) {
                        // 32767 / 24000 per sample, spread over the samples after 20100.
                        AudioSynth.currentVolume -= 1.3652916666666666;
                        if (AudioSynth.currentVolume < 0)
                            AudioSynth.currentVolume = 0;
                    }
                }
                // The previous track is paused, flushed and released before a new playback thread
                // starts. If one of these calls throws IllegalStateException, it is ignored and
                // track keeps its old reference.
                if (AudioSynth.track != null) {
                    try {
                        AudioSynth.track.pause();
                        AudioSynth.track.flush();
                        AudioSynth.track.release();
                        AudioSynth.track = null;
                    } catch (IllegalStateException e) {
                    }
                }
                // Every click starts a new thread running the shared playbackTask.
                new Thread(AudioPlayer.playbackTask).start();

                break;
            }
        }

    }
}
