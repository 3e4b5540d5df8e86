/*
 * Reacts to the mono/stereo radio group. Stereo selects both channels and mono selects left only,
 * recolours the panel, updates the checkboxes to match and sends the new mode and channel to the
 * activity.
 */
package ui.dialog;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

public final class ChannelModeListener implements RadioGroup.OnCheckedChangeListener {
    public final ChannelDialogFragment owner;
    public final LinearLayout layout;
    public final CheckBox leftBox;
    public final CheckBox rightBox;

    public ChannelModeListener(ChannelDialogFragment owner, LinearLayout layout, CheckBox leftBox,
            CheckBox rightBox) {
        this.owner = owner;
        this.layout = layout;
        this.leftBox = leftBox;
        this.rightBox = rightBox;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rbSetChannel_Stereo) {
            owner.mode = 2;
            // Changing mode always resets the channel: for example, choosing stereo gives channel
            // 3 with both boxes checked.
            owner.channel = 3;
            layout.setBackgroundResource(R.color.colorStereo);
            leftBox.setChecked(true);
            rightBox.setChecked(true);
        } else if (checkedId == R.id.rbSetChannel_Mono) {
            owner.mode = 1;
            owner.channel = 1;
            layout.setBackgroundResource(R.color.colorMono);
            leftBox.setChecked(true);
            rightBox.setChecked(false);
        } else {
            // An id that matches neither button changes nothing and does not notify the activity.
            return;
        }
        ((MainActivity) owner.listener).setModes(owner.mode, owner.channel);
    }
}
