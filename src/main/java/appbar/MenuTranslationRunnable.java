/*
 * Holds a bar, its action menu view, an offset and an animate flag, and when run sets the view's
 * horizontal translation to what the bar computes from them; it can run at once or be posted until
 * after a layout pass.
 */
package appbar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuTranslationRunnable implements Runnable {
    public final BottomAppBar bar;
    public final ActionMenuView view;
    public final int offset;
    public final boolean animate;

    public MenuTranslationRunnable(BottomAppBar bar, ActionMenuView view, int offset, boolean animate) {
        this.bar = bar;
        this.view = view;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public void run() {
        this.view.setTranslationX(this.bar.getActionMenuViewTranslationX(this.view, this.offset, this.animate));
    }
}
