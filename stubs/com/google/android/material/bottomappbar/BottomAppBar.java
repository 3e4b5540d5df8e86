// Stands in for Material's BottomAppBar: a Toolbar with the state its animation listeners use.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class BottomAppBar extends Toolbar {
    /** Animations running now. */
    public int runningAnimations;
    /** The running menu animation, if any. */
    public Animator runningAnimator;
    /** A menu resource waiting to replace the menu, 0 for none. */
    public int pendingMenuResId;

    public BottomAppBar(Context context) {
        super(context);
    }

    /** One running animation has ended. */
    public static void dispatchAnimationEnd(BottomAppBar bar) {
        bar.runningAnimations--;
    }

    public void replaceMenu(int menuRes) {
        // Inflates onto the current menu without clearing it first, where Material's replaceMenu
        // clears the old items.
        inflateMenu(menuRes);
    }

    /** The translation that puts the menu's left edge at offset when flag is set, else none. */
    public int getActionMenuViewTranslationX(ActionMenuView view, int offset, boolean flag) {
        return flag ? offset - view.getLeft() : 0;
    }
}
