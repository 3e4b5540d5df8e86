package appbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class FabHideListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public FabHideListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        // Only start and end are overridden. A cancelled Animator still calls onAnimationEnd, so
        // this count step is always followed by the end step.
        this.bar.runningAnimations++;
    }

    @Override
    // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.dispatchAnimationEnd(this.bar);
        // runningAnimator is cleared after dispatchAnimationEnd runs, so that call still sees the
        // old value.
        this.bar.runningAnimator = null;
    }
}
