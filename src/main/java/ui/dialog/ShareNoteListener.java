/*
 * Click listener for three callers, with extra holding an AlertDialog for the about and exit
 * dialogs and a Context for the note table. About sends a plain-text share of the app's store link
 * through a chooser. Exit reports result 2. The note-table path adds the table's base frequency as
 * a new point in the shared lists, resets the main screen's selection and shows a toast.
 */
package ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;

import app.notes.NoteTableDialog;

public final class ShareNoteListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Its type depends on kind: AlertDialog for kinds 0 and 1, Context for kind 2.
     */
    public final Object extra;

    public ShareNoteListener(AboutAppDialog aboutAppDialog, AlertDialog alertDialog) { kind = 0; target = aboutAppDialog; extra = alertDialog; }

    public ShareNoteListener(ExitProjectDialog exitProjectDialog, AlertDialog alertDialog) { kind = 1; target = exitProjectDialog; extra = alertDialog; }

    public ShareNoteListener(NoteTableDialog noteTableDialog, Context context) { kind = 2; target = noteTableDialog; extra = context; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AboutAppDialog aboutAppDialog = (AboutAppDialog) target;
                AlertDialog alertDialog = (AlertDialog) extra;
                alertDialog.dismiss();
                // If no activity can open the chooser, the exception is swallowed and nothing else
                // happens.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "sound generator");
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.example.mainapp");
                try {
                    aboutAppDialog.context.startActivity(Intent.createChooser(intent, "Share this app with your friends"));
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case 1:
                ExitProjectDialog exitProjectDialog = (ExitProjectDialog) target;
                AlertDialog exitDialog = (AlertDialog) extra;
                exitDialog.dismiss();
                ((MainActivity) exitProjectDialog.callback).onDialogResult(2);
                return;
            default:
                NoteTableDialog noteTableDialog = (NoteTableDialog) target;
                Context context = (Context) extra;
                // Truncates toward zero to two decimals, for example 440.567 becomes 44056
                // hundredths and then 440.56, which is also the value shown in the toast.
                noteTableDialog.baseFrequency = ((int) (noteTableDialog.baseFrequency * 100.0d)) / 100.0d;
                MainActivity activity = (MainActivity) noteTableDialog.listener;
                // A point is added only while the list holds fewer than 10 entries, so it never
                // passes 10; a full list gets the main screen's full-project toast instead.
                if (core.PointList.size() < 10) {
                    // The new point gets the base frequency in both frequency slots. A flag is
                    // added alongside it, so both lists grow together.
                    core.PointList.setPoint(core.PointList.addPoint(), noteTableDialog.baseFrequency, noteTableDialog.baseFrequency, 1);
                    core.ToggleList.addFlag();
                    // Resets the main screen: the slider goes to its centre, the selection is
                    // cleared and the list is redrawn.
                    activity.parameterSlider.setProgress(activity.sliderCenter);
                    activity.selectedIndex = -1;
                    activity.refreshList();
                    activity.clearTextSelection();
                    // Once launchCount reaches 7 or more, the about dialog is shown and the count
                    // restarts at 0.
                    if (activity.launchCount >= 7) {
                        new AboutAppDialog(activity);
                        activity.launchCount = 0;
                    }
                    Toast.makeText(context, "Note added. Frequency Hz = " + noteTableDialog.baseFrequency, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Full project.\nMaximum of 10 frequencies", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
