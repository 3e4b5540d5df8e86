/*
 * Checks the bottom app bar's animation listeners and its shape state under Robolectric. The bar
 * is a subclass whose replaceMenu records the resource id instead of inflating a menu, and a real
 * ActionMenuView is laid out so translations can be read back. The tests cover three things: the
 * FAB hide listener counts running animations and then drops the animator; the end of a menu
 * animation applies a pending menu once and then translates the view; and a cancel suppresses that
 * end.
 */
package appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shape.ShapeTreatment;

/** The bottom app bar's animation listeners and shape state. */
@RunWith(RobolectricTestRunner.class)
public class AppBarListenersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> inflated = new ArrayList<>();
    /**
     * The override sends menu swaps into the shared inflated list, so a test can see how often and
     * with which id a menu was applied, without any menu resource.
     */
    private final BottomAppBar bar = new BottomAppBar(context) {
        @Override
        public void replaceMenu(int menuRes) {
            inflated.add(menuRes);
        }
    };
    private final ActionMenuView view = new ActionMenuView(context);

    @Test
    public void fabHideListenerCountsAndClears() {
        FabHideListener listener = new FabHideListener(bar);
        bar.runningAnimator = new ValueAnimator();
        listener.onAnimationStart(bar.runningAnimator);
        assertEquals(1, bar.runningAnimations);
        listener.onAnimationEnd(bar.runningAnimator);
        assertEquals(0, bar.runningAnimations);
        assertNull(bar.runningAnimator);
    }

    @Test
    public void menuAnimationAppliesPendingMenuOnce() {
        // The view's left edge is 10, so the translation expected after the second end is 40 minus
        // 10, which is 30.
        view.layout(10, 0, 50, 20);
        bar.getMenu().add("old");
        bar.pendingMenuResId = 42;
        MenuAnimationListener listener = new MenuAnimationListener(bar, view, 40, true);
        // The first end uses up the pending id: it resets to 0 and the old item is removed. The
        // check on inflated after the second end shows that 42 was applied only once.
        listener.onAnimationEnd(null);
        assertEquals(0, bar.pendingMenuResId);
        assertEquals(0, bar.getMenu().size());
        // After a swap the translation waits for a layout pass (posted).
        assertEquals(0f, view.getTranslationX(), 0);
        // With no menu pending, the end translates at once and inflates nothing.
        listener.onAnimationEnd(null);
        assertEquals(List.of(42), inflated);
        assertEquals(30f, view.getTranslationX(), 0);
    }

    @Test
    public void cancelSkipsTheEnd() {
        view.layout(10, 0, 50, 20);
        bar.pendingMenuResId = 42;
        MenuAnimationListener listener = new MenuAnimationListener(bar, view, 40, true);
        // A cancel before the end makes that end do nothing, so the pending id stays 42, nothing
        // is inflated and the view is not moved.
        listener.onAnimationCancel(null);
        listener.onAnimationEnd(null);
        assertTrue(inflated.isEmpty());
        assertEquals(42, bar.pendingMenuResId);
        assertEquals(0f, view.getTranslationX(), 0);
    }

    @Test
    public void translationIsComputedWhenRun() {
        MenuTranslationRunnable runnable = new MenuTranslationRunnable(bar, view, 40, true);
        // The layout happens after the runnable is built, so the left edge is read when run()
        // executes: 40 minus 25 gives 15.
        view.layout(25, 0, 50, 20);
        runnable.run();
        assertEquals(15f, view.getTranslationX(), 0);
        // With the flag false the same target gives a translation of 0.
        new MenuTranslationRunnable(bar, view, 40, false).run();
        assertEquals(0f, view.getTranslationX(), 0);
    }

    @Test
    public void shapeStateStartsAtZero() {
        ShapeAppearanceState state = new ShapeAppearanceState();
        assertTrue(state instanceof ShapeTreatment);
        // The five fields are summed so that one assertion covers them all.
        assertEquals(0f, state.cornerRadius + state.fabMargin + state.horizontalOffset + state.cradleDepth + state.verticalOffset, 0);
    }
}
