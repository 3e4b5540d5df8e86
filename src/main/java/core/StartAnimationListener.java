/*
 * When the start screen's animation ends, opens the screen held in the activity's launch intent
 * and then finishes the start screen, so back does not return to it.
 */
package core;

import android.view.animation.Animation;

import com.ralrelix.createmusic.frequencygenerator.portretversion.StartActivity;

public class StartAnimationListener implements Animation.AnimationListener {
    public final StartActivity activity;

    public StartAnimationListener(StartActivity _activity) {
        this.activity = _activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {

    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The new activity is started before finish is called, so the app always has a screen to
        // show.
        activity.startActivity(activity.launchIntent);
        activity.finish();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {

    }
}
