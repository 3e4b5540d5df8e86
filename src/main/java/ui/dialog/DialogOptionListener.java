package ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;

/**
 * The constructor picks the kind: 0 for the about dialog, 1 for the exit dialog, 2 for the
 * frequency dialog. Each branch dismisses the AlertDialog passed alongside.
 */
public final class DialogOptionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    public DialogOptionListener(AboutAppDialog dialog2, AlertDialog dialog3) { kind = 0; target = dialog2; dialog = dialog3; }

    public DialogOptionListener(ExitProjectDialog dialog2, AlertDialog dialog3) { kind = 1; target = dialog2; dialog = dialog3; }

    public DialogOptionListener(EditToneDialog fragment, AlertDialog dialog2) { kind = 2; target = fragment; dialog = dialog2; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AboutAppDialog aboutAppDialog = (AboutAppDialog) target;
                AlertDialog alertDialog = dialog;
                aboutAppDialog.getClass();
                alertDialog.dismiss();
                aboutAppDialog.openStorePage();
                break;
            case 1:
                ExitProjectDialog exitProjectDialog = (ExitProjectDialog) target;
                AlertDialog exitDialog = dialog;
                int i = ExitProjectDialog.saveMode;
                exitProjectDialog.getClass();
                // Result 1 belongs to the exit dialog's save-as-new-project button.
                exitDialog.dismiss();
                ((MainActivity) exitProjectDialog.callback).onDialogResult(1);
                break;
            default:
                EditToneDialog frequencyDialog = (EditToneDialog) target;
                AlertDialog inputDialog = dialog;
                MainActivity activity = (MainActivity) frequencyDialog.listener;
                // Reports 0.0 and closes the input without reading the entered text.
                activity.setFrequencyFromDialog(0.0d);
                inputDialog.dismiss();
                break;
        }
    }
}
