/*
 * Shows an exit dialog whose buttons each dismiss it and report a choice code to the callback: 0
 * for no save, 1 for save as new project, 2 for save this project and 3 for new project. The
 * callback must be a MainActivity and set before any button is pressed, since the listeners cast
 * it.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

public class ExitProjectDialog extends AlertDialog {
    public static final int saveMode = 0;
    public ExitCallback callback;

    public interface ExitCallback {
    }

    public ExitProjectDialog(Context context, int projectId) {
        super(context, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_exit_project, findViewById(R.id.dialog_exit_ll));
        builder.setView(inflate);
        // This Builder-made dialog is the one shown and is what each listener dismisses.
        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        inflate.findViewById(R.id.btn_nosave).setOnClickListener(new FrequencyInputListener(this, dialog));
        inflate.findViewById(R.id.btn_savenewproject).setOnClickListener(new DialogOptionListener(this, dialog));
        Button button = inflate.findViewById(R.id.btn_savethisproject);
        // Save-this-project appears only for a positive project id.
        if (projectId > 0) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ShareNoteListener(this, dialog));
        } else {
            button.setVisibility(View.GONE);
        }
        inflate.findViewById(R.id.btn_newproject).setOnClickListener(new MarketLinkListener(this, dialog));
        // Unlike the Builder's setting, the shown dialog can be cancelled with back or an outside
        // tap, which reports no code.
        dialog.setCancelable(true);
        dialog.show();
    }
}
