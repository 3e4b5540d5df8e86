/*
 * One click listener class shared by three dialogs, with the constructor used fixing kind and the
 * type of target. For the about dialog it dismisses the dialog and opens the store page, for the
 * exit dialog it dismisses the dialog and reports result 1, and for the tone dialog it passes 0.0
 * to the activity before dismissing.
 */
package ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;

public final class DialogOptionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    public DialogOptionListener(AboutAppDialog aboutAppDialog, AlertDialog alertDialog) { kind = 0; target = aboutAppDialog; dialog = alertDialog; }

    public DialogOptionListener(ExitProjectDialog exitProjectDialog, AlertDialog alertDialog) { kind = 1; target = exitProjectDialog; dialog = alertDialog; }

    public DialogOptionListener(EditToneDialog editToneDialog, AlertDialog alertDialog) { kind = 2; target = editToneDialog; dialog = alertDialog; }

    @Override
    public final void onClick(View view) {
        // Target is cast to the dialog type that matches kind, so kind and target must come from
        // the same constructor.
        switch (kind) {
            case 0:
                AboutAppDialog aboutAppDialog = (AboutAppDialog) target;
                dialog.dismiss();
                aboutAppDialog.openStorePage();
                break;
            case 1:
                ExitProjectDialog exitProjectDialog = (ExitProjectDialog) target;
                dialog.dismiss();
                ((MainActivity) exitProjectDialog.callback).onDialogResult(1);
                break;
            // Only kind 2 reaches this branch. The frequency is handed to the activity before the
            // dialog is dismissed.
            default:
                EditToneDialog frequencyDialog = (EditToneDialog) target;
                MainActivity activity = (MainActivity) frequencyDialog.listener;
                activity.setFrequencyFromDialog(0.0d);
                dialog.dismiss();
                break;
        }
    }
}
