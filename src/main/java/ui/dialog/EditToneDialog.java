/*
 * Builds and shows a frequency-entry dialog from inside its own constructor. The constructor
 * inflates the layout into a separate AlertDialog made by a builder and fills the input with the
 * formatted frequency. It keeps inputValid in step with every edit. The OK and Cancel listeners
 * receive both this object and the shown dialog, so they can read the input and dismiss the
 * dialog.
 */
package ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

import numbers.FrequencyFormatter;

/**
 * Constructing this is enough to show it: an input holding the frequency, OK reports the typed
 * value to listener (which must be a MainActivity) and Cancel reports nothing to keep.
 */
public class EditToneDialog extends AlertDialog {
    public EditToneCallback listener;
    // True while the input's text parses as a number.
    public boolean inputValid;
    /**
     * The frequency the dialog opened with.
     */
    public final double defaultFrequency;
    public final EditText frequencyInput;

    public interface EditToneCallback {
    }

    public EditToneDialog(Context context, double frequency, int index) {
        // The constructor shows the builder's dialog, not this one; this object only carries the
        // state and the input for the listeners.
        super(context, 0);
        this.defaultFrequency = frequency;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_edittone, null);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        frequencyInput = inflate.findViewById(R.id.frequencyInput);
        frequencyInput.setText(FrequencyFormatter.format(frequency));
        // Starts true because the preset text is a formatted number.
        inputValid = true;
        frequencyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Only parsing is checked, so any number counts as valid here, including
                    // negative values, NaN and Infinity.
                    Double.parseDouble(s.toString());
                    inputValid = true;
                } catch (NumberFormatException e) {
                    inputValid = false;
                }
            }
        });
        inflate.findViewById(R.id.btnEditTone_OK).setOnClickListener(new FrequencyInputListener(this, dialog));
        inflate.findViewById(R.id.btnEditTone_Cancel).setOnClickListener(new DialogOptionListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }
}
