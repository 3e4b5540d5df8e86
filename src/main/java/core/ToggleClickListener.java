/*
 * One listener is created for each list position; a click flips that position's flag in
 * ToggleList, stops the synth when no flag is left at 1, and recolors the clicked view.
 */
package core;

import android.view.View;

import app.util.AdHelper;
import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

//Switches a point on or off and stops the sound once no point is active.
public final class ToggleClickListener implements View.OnClickListener {
    private final int position;
    private final MainActivity.SoundListAdapter holder;

    public ToggleClickListener(MainActivity.SoundListAdapter _holder, int _position) {
        this.position = _position;
        this.holder = _holder;
    }

    @Override
    public final void onClick(View view) {
        int pointFlag = 0;
        // Only 1 counts as on, so any other stored value switches to 1.
        if(ToggleList.getFlag(position) == 1) {
            pointFlag = 0;
        }   else {
            pointFlag = 1;
        }

        ToggleList.flags.set(position, pointFlag);

        boolean haveAtLeastOnePointActive = false;
        // Stops at the first active flag; an empty list leaves the result false.
        for(int i = 0; i < ToggleList.flags.size(); i++) {
            if(ToggleList.flags.get(i) == 1) {
                haveAtLeastOnePointActive = true;
                break;
            }
        }

        if(!haveAtLeastOnePointActive) {    //we stop the audio if it is false.
            AdHelper.stopSynth();
        }

        // Green marks an active point and red an inactive one.
        view.setBackgroundResource(pointFlag == 1 ? R.color.colorAlphaGreen : R.color.colorAlphaRed);
    }
}
