/*
 * Runs the app outside a test suite. main() hands the single test to JUnitCore under Robolectric,
 * prints any failure traces and exits with 0 or 1. The test goes from StartActivity to
 * MainActivity with the intent the start screen produced, then prints the status text and each
 * listed tone's number and left and right frequencies.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;
import com.ralrelix.createmusic.frequencygenerator.portretversion.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host, here Robolectric: launches StartActivity as Android does, lets its 500 ms
 * animation end, creates the MainActivity it starts, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric's main thread never ends, so the launcher ends the process itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(start).getNextStartedActivity();
        // Without a started intent the next step would fail with a null dereference, so the test
        // throws a message that names the cause.
        if (next == null) {
            throw new IllegalStateException("StartActivity started no screen");
        }
        // Building MainActivity from next keeps the extras StartActivity put in it, such as
        // Launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + main.getClass().getSimpleName() + " (start finished: " + start.isFinishing() + ")");
        System.out.println("Status: " + ((TextView) main.findViewById(R.id.tvMain_Parametr)).getText());
        ListView list = main.findViewById(R.id.lvMain_listsound);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the view to reuse makes the adapter build a new row each time, so
            // every tone is read whether or not the ListView has laid out its children.
            android.view.View row = adapter.getView(i, null, list);
            System.out.println("Tone " + text(row, R.id.content_numer) + ": left " + text(row, R.id.content_frLeft)
                    + " Hz, right " + text(row, R.id.content_frRight) + " Hz");
        }
    }

    private static CharSequence text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
