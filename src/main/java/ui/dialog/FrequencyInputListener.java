/*
 * Click listener shared by the about, exit and tone dialogs, chosen by constructor. For about it
 * opens the store page, for exit it reports result 0, and for the tone dialog it reads the typed
 * frequency, checks its range and passes it to the activity.
 */
package ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;

import numbers.ValueUtils;

public final class FrequencyInputListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    public FrequencyInputListener(AboutAppDialog aboutAppDialog, AlertDialog alertDialog) { kind = 0; target = aboutAppDialog; dialog = alertDialog; }

    public FrequencyInputListener(ExitProjectDialog exitProjectDialog, AlertDialog alertDialog) { kind = 1; target = exitProjectDialog; dialog = alertDialog; }

    public FrequencyInputListener(EditToneDialog editToneDialog, AlertDialog alertDialog) { kind = 2; target = editToneDialog; dialog = alertDialog; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AboutAppDialog aboutAppDialog = (AboutAppDialog) target;
                dialog.dismiss();
                aboutAppDialog.openStorePage();
                break;
            case 1:
                ExitProjectDialog exitProjectDialog = (ExitProjectDialog) target;
                dialog.dismiss();
                ((MainActivity) exitProjectDialog.callback).onDialogResult(0);
                break;
            default:
                EditToneDialog frequencyDialog = (EditToneDialog) target;
                // While the input is marked invalid the click does nothing, and the dialog stays
                // open.
                if (frequencyDialog.inputValid) {
                    double frequency = ValueUtils.normalize(Double.parseDouble(frequencyDialog.frequencyInput.getText().toString()));
                    // After normalize, values from 1 to 220000 inclusive pass. For example, 0.5 or
                    // 250000 is replaced by the dialog's defaultFrequency.
                    if (frequency > 220000.0d || frequency < 1.0d) {
                        frequency = frequencyDialog.defaultFrequency;
                    }
                    ((MainActivity) frequencyDialog.listener).setFrequencyFromDialog(frequency);
                    dialog.dismiss();
                    break;
                } else {
                    return;
                }
        }
    }
}
