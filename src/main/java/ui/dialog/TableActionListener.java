/*
 * Click listener that either only dismisses a given dialog, for kinds 0 and 1, or handles the
 * project-table buttons of TableProectActivity, for kind 2, told apart by view id. Delete, open
 * and play act only when a row is selected and the table has rows. Stop and delete halt both the
 * synth and the activity's playback. Exit returns the current project id to the caller and
 * relaunches the caller's intent.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.R;
import com.ralrelix.createmusic.frequencygenerator.portretversion.activTableProect.TableProectActivity;

import app.draveno.ProjectManager;
import app.util.AdHelper;

public final class TableActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Kinds 0 and 1 behave the same; any other kind value leads to the activity branch and a
     * failed cast.
     */
    public TableActionListener(AlertDialog dialog, int kind) { this.kind = kind; target = dialog; }

    public TableActionListener(TableProectActivity activity) { kind = 2; target = activity; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((AlertDialog) target).dismiss();
                break;
            case 1:
                ((AlertDialog) target).dismiss();
                break;
            default:
                final TableProectActivity activity = (TableProectActivity) target;
                switch (view.getId()) {
                case R.id.btnTable_delete:
                    // A negative selectedIndex means no row is selected, and the click is ignored.
                    if (activity.selectedIndex < 0 || activity.tableManager.rowCount() <= 0) {
                        return;
                    }
                    AdHelper.stopSynth();
                    activity.stopPlayback();
                    // When the open project is the one being deleted, its id is cleared to 0 so a
                    // later exit reports no project.
                    if (activity.projectId == activity.selectedProjectId) {
                        activity.projectId = 0;
                    }
                    // Deletion runs in the activity's own inner task after playback has already
                    // been stopped.
                    activity.new DeleteProjectTask(null).execute();
                    return;
                case R.id.btnTable_exit:
                    // The table manager is closed before leaving, so the activity must not use it
                    // afterwards.
                    activity.tableManager.close();
                    activity.intent.putExtra("id_project", activity.projectId);
                    // The same intent then relaunches its target; a running instance of the target
                    // is brought forward instead of being created again.
                    activity.setResult(Activity.RESULT_OK, activity.intent);
                    activity.intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(activity.intent);
                    activity.finish();
                    return;
                case R.id.btnTable_open:
                    if (activity.selectedIndex >= 0 && activity.tableManager.rowCount() > 0) {
                        // Passes the action name, the row index and the selected project id to a
                        // new ProjectManager.
                        new ProjectManager(activity).startAction("openProject", activity.selectedIndex, activity.selectedProjectId);
                        return;
                    }
                    return;
                case R.id.btnTable_play:
                    if (activity.selectedIndex >= 0 && activity.tableManager.rowCount() > 0) {
                        // Any running synth is stopped before the selected project starts playing.
                        AdHelper.stopSynth();
                        new ProjectManager(activity).startAction("playProject", activity.selectedIndex, activity.selectedProjectId);
                        return;
                    }
                    return;
                case R.id.btnTable_stop:
                    AdHelper.stopSynth();
                    activity.stopPlayback();
                    return;
                default:
                    return;
                }
        }
    }
}
