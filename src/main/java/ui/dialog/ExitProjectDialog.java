package ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

/**
 * Each button dismisses the dialog and reports a code to callback, which must be a MainActivity.
 * The codes are 0 no save, 1 save as new, 2 save this project and 3 new project.
 */
public class ExitProjectDialog extends AlertDialog {
    public static final int saveMode = 0;
    public ExitCallback callback;

    public interface ExitCallback {
    }

    public ExitProjectDialog(Context context, int i) {
        super(context, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_exit_project, (ViewGroup) findViewById(R.id.dialog_exit_ll));
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        ((Button) inflate.findViewById(R.id.btn_nosave)).setOnClickListener(new FrequencyInputListener(this, dialog));
        ((Button) inflate.findViewById(R.id.btn_savenewproject)).setOnClickListener(new DialogOptionListener(this, dialog));
        Button button = (Button) inflate.findViewById(R.id.btn_savethisproject);
        // Save-this-project appears only for a positive i; 0 is View.VISIBLE and 8 is View.GONE.
        if (i > 0) {
            button.setVisibility(0);
            button.setOnClickListener(new ShareNoteListener(this, dialog));
        } else {
            button.setVisibility(8);
        }
        ((Button) inflate.findViewById(R.id.btn_newproject)).setOnClickListener(new MarketLinkListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }
}
