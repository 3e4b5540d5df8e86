/*
 * Singleton checkbox listener that copies the checked state into the channel dialog's shared
 * background-play flag, where OK, Cancel and dismissal read it.
 */
package ui.dialog;

import android.widget.CompoundButton;

public final class BackgroundPlayListener implements CompoundButton.OnCheckedChangeListener {
    public static final BackgroundPlayListener INSTANCE = new BackgroundPlayListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ChannelDialogFragment.backgroundPlay = checked;
    }
}
