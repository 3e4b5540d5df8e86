package appbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuAnimationListener extends AnimatorListenerAdapter {
    public final int anchorOffset;
    public final BottomAppBar bar;
    /**
     * This is never reset, so each listener instance handles one animation run.
     */
    public boolean cancelled;
    public final boolean animate;
    public final ActionMenuView view;

    public MenuAnimationListener(BottomAppBar bar, ActionMenuView view, int anchorOffset, boolean isAnimate) {
        this.bar = bar;
        this.view = view;
        this.anchorOffset = anchorOffset;
        this.animate = isAnimate;
    }

    @Override
    // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // Android still calls onAnimationEnd after a cancel. This flag makes that call skip the
        // menu swap and the repositioning.
        this.cancelled = true;
    }

    @Override
    // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            int pendingMenu = this.bar.pendingMenuResId;
            boolean menuReplaced = pendingMenu != 0;
            // pendingMenuResId is set back to 0 before the menu is cleared and rebuilt with
            // replaceMenu, so a pending value is applied once only.
            if (pendingMenu != 0) {
                this.bar.pendingMenuResId = 0;
                this.bar.getMenu().clear();
                this.bar.replaceMenu(pendingMenu);
            }
            BottomAppBar bar = this.bar;
            ActionMenuView actionMenuView = this.view;
            int offset = this.anchorOffset;
            boolean animateFlag = this.animate;
            // The runnable captures these values now, so later changes to the bar's fields do not
            // alter this run.
            MenuTranslationRunnable runnable = new MenuTranslationRunnable(bar, actionMenuView, offset, animateFlag);
            // After a menu swap the view needs a layout pass before it can be positioned.
            if (menuReplaced) {
                actionMenuView.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
