/*
 * A dialog fragment for choosing mono or stereo output, the left, right or both channels, and
 * background play. Its arguments give the starting mode, channel and flag. The mode and channel
 * are copied into saved fields for Cancel and into working fields that the listeners edit. The
 * background flag lives in a static field shared with BackgroundPlayListener and
 * ChannelCheckListener. On dismissal that flag is copied to the activity and to the global
 * playback option, so it is committed however the dialog closes.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

public class ChannelDialogFragment extends DialogFragment {
    /**
     * Holds the dialog's pending background-play choice. It is static so the singleton checkbox
     * listener can write it without a reference to the fragment.
     */
    public static boolean backgroundPlay;
    // 1 = left, 2 = right, 3 = both
    public int channel;
    public ChannelCallback listener;
    // 1 = mono, 2 = stereo
    public int mode;
    /**
     * Mode and channel as they were when the dialog opened; Cancel sends these back to the
     * activity.
     */
    public int savedChannel;
    public int savedMode;

    /**
     * Declares no methods; every caller casts listener to MainActivity instead.
     */
    public interface ChannelCallback {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments, mode and channel stay 0 and the static flag keeps its previous value.
        // Mode 0 is then drawn as stereo and channel 0 as both boxes checked.
        if (arguments != null) {
            this.savedMode = arguments.getInt("param1");
            this.mode = this.savedMode;
            this.savedChannel = arguments.getInt("param2");
            this.channel = this.savedChannel;
            backgroundPlay = arguments.getBoolean("param3");
        }
    }

    /**
     * A dismissal without OK or Cancel still commits whatever the background checkbox was last set
     * to.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) this.listener).resetSelection();
        ((MainActivity) this.listener).backgroundPlay = backgroundPlay;
        core.PlaybackOptions.backgroundPlay = backgroundPlay;
        super.onDismiss(dialogInterface);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_setchannel, viewGroup, false);
        LinearLayout linearLayout = inflate.findViewById(R.id.llChannel);
        CheckBox checkBox = inflate.findViewById(R.id.chbSetModePlay_BackGroundPlay);
        checkBox.setChecked(backgroundPlay);
        checkBox.setOnCheckedChangeListener(BackgroundPlayListener.INSTANCE);
        RadioGroup radioGroup = inflate.findViewById(R.id.rgSetChannel_RGr);
        RadioButton stereoButton = inflate.findViewById(R.id.rbSetChannel_Stereo);
        RadioButton monoButton = inflate.findViewById(R.id.rbSetChannel_Mono);
        CheckBox leftBox = inflate.findViewById(R.id.chBoxChannel_Left);
        CheckBox rightBox = inflate.findViewById(R.id.chBoxChannel_Right);
        Button cancelButton = inflate.findViewById(R.id.btnSetChannel_Cancel);
        Button okButton = inflate.findViewById(R.id.btnSetChannel_OK);
        // Any mode other than 1 is shown as stereo with the stereo colour.
        int colour = R.color.colorStereo;
        if (this.mode == 1) {
            stereoButton.setChecked(false);
            monoButton.setChecked(true);
            colour = R.color.colorMono;
        } else {
            stereoButton.setChecked(true);
            monoButton.setChecked(false);
        }
        linearLayout.setBackgroundResource(colour);
        // Any channel other than 1 or 2 is shown with both boxes checked.
        if (this.channel == 1) {
            leftBox.setChecked(true);
            rightBox.setChecked(false);
        } else if (this.channel == 2) {
            leftBox.setChecked(false);
            rightBox.setChecked(true);
        } else {
            leftBox.setChecked(true);
            rightBox.setChecked(true);
        }

        // Listeners are attached only after the initial checked states are set, so those
        // setChecked calls do not fire them or reset the channel.
        radioGroup.setOnCheckedChangeListener(new ChannelModeListener(this, linearLayout, leftBox,
                rightBox));
        // One instance serves both boxes and both buttons and tells them apart by view id.
        ChannelCheckListener channelCheckListener = new ChannelCheckListener(this, leftBox, rightBox);
        leftBox.setOnClickListener(channelCheckListener);
        rightBox.setOnClickListener(channelCheckListener);
        cancelButton.setOnClickListener(channelCheckListener);
        okButton.setOnClickListener(channelCheckListener);
        return inflate;
    }
}
