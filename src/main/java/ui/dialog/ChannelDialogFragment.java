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

/**
 * Channel and mode picker. Edits go to listener, which must be a MainActivity, as they happen.
 * savedMode and savedChannel keep the opening values for Cancel.
 */
public class ChannelDialogFragment extends DialogFragment {
    /**
     * Static so the stateless BackgroundPlayListener singleton can write it. It is shared by all
     * instances and outlives the dialog.
     */
    public static boolean backgroundPlay;
    // 1 = left, 2 = right, 3 = both
    public int channel;
    public ChannelCallback listener;
    // 1 = mono, 2 = stereo
    public int mode;
    public int savedChannel;
    public int savedMode;

    public interface ChannelCallback {
    }

    /**
     * param1 is the mode, param2 the channel and param3 background play. The saved and working
     * copies start equal. With no bundle, mode and channel stay 0.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.savedMode = bundle2.getInt("param1");
            int i = this.savedMode;
            this.mode = i;
            this.savedChannel = getArguments().getInt("param2");
            int i2 = this.savedChannel;
            this.channel = i2;
            backgroundPlay = getArguments().getBoolean("param3");
        }
    }

    /**
     * Every dismissal, including back or an outside tap, commits the checkbox's background-play
     * state; mode and channel are not restored here.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) this.listener).resetSelection();
        ChannelCallback channelCallback = this.listener;
        boolean enabled = backgroundPlay;
        ((MainActivity) channelCallback).backgroundPlay = enabled;
        core.PlaybackOptions.backgroundPlay = enabled;
        super.onDismiss(dialogInterface);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_setchannel, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llChannel);
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.chbSetModePlay_BackGroundPlay);
        checkBox.setChecked(backgroundPlay);
        checkBox.setOnCheckedChangeListener(BackgroundPlayListener.INSTANCE);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.rgSetChannel_RGr);
        RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.rbSetChannel_Stereo);
        RadioButton radioButton2 = (RadioButton) inflate.findViewById(R.id.rbSetChannel_Mono);
        CheckBox checkBox2 = (CheckBox) inflate.findViewById(R.id.chBoxChannel_Left);
        CheckBox checkBox3 = (CheckBox) inflate.findViewById(R.id.chBoxChannel_Right);
        Button button = (Button) inflate.findViewById(R.id.btnSetChannel_Cancel);
        Button button2 = (Button) inflate.findViewById(R.id.btnSetChannel_OK);
        // Any mode other than 1, including 0, is shown as stereo.
        int i = R.color.colorStereo;
        if (this.mode == 1) {
            radioButton.setChecked(false);
            radioButton2.setChecked(true);
            i = R.color.colorMono;
        } else {
            radioButton.setChecked(true);
            radioButton2.setChecked(false);
        }
        linearLayout.setBackgroundResource(i);
        int i2 = this.channel;
        // Any channel other than 1 or 2, including 0, shows both boxes checked.
        if (i2 == 1) {
            checkBox2.setChecked(true);
            checkBox3.setChecked(false);
        } else if (i2 == 2) {
            checkBox2.setChecked(false);
            checkBox3.setChecked(true);
        } else {
            checkBox2.setChecked(true);
            checkBox3.setChecked(true);
        }

        // Attached after the initial setChecked calls, so building the view does not fire the mode
        // listener and push values to the activity.
        radioGroup.setOnCheckedChangeListener(new ChannelModeListener(this, linearLayout, checkBox2,
                checkBox3));
        ChannelCheckListener channelCheckListener = new ChannelCheckListener(this, checkBox2, checkBox3);
        checkBox2.setOnClickListener(channelCheckListener);
        checkBox3.setOnClickListener(channelCheckListener);
        button.setOnClickListener(channelCheckListener);
        button2.setOnClickListener(channelCheckListener);
        return inflate;
    }
}
