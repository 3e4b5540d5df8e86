/*
 * Handles clicks on the left and right channel checkboxes and on the OK and Cancel buttons of the
 * channel dialog. The owner fragment's working mode and channel fields are kept in step with the
 * boxes, and every box click sends them to the activity at once through setModes. Cancel restores
 * the values saved when the dialog opened, while OK keeps the working values.
 */
package ui.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

public final class ChannelCheckListener implements View.OnClickListener {
    public final ChannelDialogFragment owner;
    public final CheckBox leftBox;
    public final CheckBox rightBox;

    public ChannelCheckListener(ChannelDialogFragment owner, CheckBox leftBox, CheckBox rightBox) {
        this.owner = owner;
        this.leftBox = leftBox;
        this.rightBox = rightBox;
    }

    @Override
    public final void onClick(View view) {
        // The fragment's listener has to be a MainActivity and set before any click, because it is
        // cast and used on every path.
        MainActivity activity = (MainActivity) owner.listener;
        boolean playInBackground;
        switch (view.getId()) {
            // Cancel puts back the mode and channel saved when the dialog opened. It also resets
            // the activity's and the dialog's background flag to the current global value,
            // dropping the checkbox change, so the dismissal commits the restored value.
            case R.id.btnSetChannel_Cancel:
                activity.setModes(owner.savedMode, owner.savedChannel);
                playInBackground = core.PlaybackOptions.backgroundPlay;
                activity.backgroundPlay = playInBackground;
                ChannelDialogFragment.backgroundPlay = playInBackground;
                activity.resetSelection();
                return;
            // OK keeps the working mode and channel and copies the dialog's pending background
            // flag to both the activity and the global option.
            case R.id.btnSetChannel_OK:
                activity.setModes(owner.mode, owner.channel);
                playInBackground = ChannelDialogFragment.backgroundPlay;
                activity.backgroundPlay = playInBackground;
                core.PlaybackOptions.backgroundPlay = playInBackground;
                activity.resetSelection();
                return;
            case R.id.chBoxChannel_Left:
                boolean isChecked = leftBox.isChecked();
                // In mono exactly one side stays active: checking left selects channel 1 and
                // unchecks right, and unchecking left moves to right, for example channel 2 with
                // right checked.
                if (owner.mode == 1) {
                    if (isChecked) {
                        owner.channel = 1;
                        rightBox.setChecked(false);
                    } else {
                        owner.channel = 2;
                        rightBox.setChecked(true);
                    }
                } else {
                    // In stereo, both boxes checked give 3, only left gives 1, and only right
                    // gives 2. When neither is checked, right is checked again and channel 2 is
                    // used, so at least one side always stays on.
                    boolean isChecked2 = rightBox.isChecked();
                    if (isChecked) {
                        if (isChecked2) {
                            owner.channel = 3;
                        } else {
                            owner.channel = 1;
                        }
                    } else if (isChecked2) {
                        owner.channel = 3;
                        owner.channel = 2;
                    } else {
                        rightBox.setChecked(true);
                        owner.channel = 2;
                    }
                }
                // Each box click is applied to the activity straight away, so changes are heard
                // before OK or Cancel.
                activity.setModes(owner.mode, owner.channel);
                return;
            case R.id.chBoxChannel_Right:
                boolean isChecked3 = rightBox.isChecked();
                // Mirror of the left-box case: in mono, checking right selects channel 2 and
                // unchecking it falls back to left.
                if (owner.mode == 1) {
                    if (isChecked3) {
                        owner.channel = 2;
                        leftBox.setChecked(false);
                    } else {
                        owner.channel = 1;
                        leftBox.setChecked(true);
                    }
                } else {
                    boolean isChecked4 = leftBox.isChecked();
                    if (isChecked3) {
                        if (isChecked4) {
                            owner.channel = 3;
                        } else {
                            owner.channel = 2;
                        }
                    } else if (isChecked4) {
                        owner.channel = 3;
                        owner.channel = 1;
                    } else {
                        leftBox.setChecked(true);
                        owner.channel = 1;
                    }
                }
                activity.setModes(owner.mode, owner.channel);
                return;
            default:
                return;
        }
    }
}
