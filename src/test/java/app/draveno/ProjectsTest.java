/*
 * Drives the main screen, the project table and ProjectManager against a real ProjectDbHelper
 * database under Robolectric. The helper methods write and read table_numer headers and
 * table_project tone rows directly, so each test can check the database apart from the UI.
 * AsyncTask work runs inline at execute, while results wait for an idle main looper. That lets
 * tests assert what the state looks like between the background work and the main-thread update.
 */
package app.draveno;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;
import com.ralrelix.createmusic.frequencygenerator.portretversion.R;
import com.ralrelix.createmusic.frequencygenerator.portretversion.activTableProect.TableProectActivity;

import app.util.AdHelper;
import core.PointList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The project dialog, the project table, and ProjectManager's save. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    @Before
    public void runTasksInline() {
        // doInBackground runs at execute(); onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Every helper opens its own connection and its caller closes it, so the seeded rows are
     * written before any screen opens its own helper.
     */
    private static ProjectDbHelper db() {
        ProjectDbHelper helper = new ProjectDbHelper(RuntimeEnvironment.getApplication());
        helper.openDatabase();
        return helper;
    }

    /** A saved project with one sine tone per left frequency (right = left + 1). */
    private static int seed(double... lefts) {
        ProjectDbHelper helper = db();
        ContentValues header = new ContentValues();
        header.put("date", "1/1/26");
        // The inserted header's row id becomes the project id, and the tone rows store it in their
        // _id column.
        int id = (int) helper.database.insert("table_numer", null, header);
        for (double left : lefts) {
            ContentValues tone = new ContentValues();
            tone.put("_id", id);
            tone.put("frequencyLeft", left);
            // Right is set to left + 1 so the two columns never hold the same value.
            tone.put("frequencyRight", left + 1);
            tone.put("type", 1);
            helper.database.insert("table_project", null, tone);
        }
        helper.close();
        return id;
    }

    /** The left frequencies stored for a project, in row order. */
    private static List<Double> tones(int id) {
        ProjectDbHelper helper = db();
        List<Double> lefts = new ArrayList<>();
        try (Cursor c = helper.database.query("table_project", new String[]{"frequencyLeft"},
                "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            while (c.moveToNext()) lefts.add(c.getDouble(0));
        }
        helper.close();
        return lefts;
    }

    private static long headers(int id) {
        ProjectDbHelper helper = db();
        // Counts header rows with this id: 1 means the project exists once, and 0 means it was
        // deleted.
        long n = DatabaseUtils.queryNumEntries(helper.database, "table_numer", "_id = ?", new String[]{String.valueOf(id)});
        helper.close();
        return n;
    }

    private static Dialog projectDialog(MainActivity main) {
        // Clicking the main screen's project button opens the dialog, which is then taken as the
        // latest one shown.
        main.findViewById(R.id.btnMain_project).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static int openedTableId(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen that was opened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TableProectActivity.class.getName(), next.getComponent().getClassName());
        // -1 marks an intent that has no id extra.
        return next.getIntExtra("id_project", -1);
    }

    private static Intent tableIntent(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), TableProectActivity.class).putExtra("id_project", id);
    }

    private static TableProectActivity table(Intent intent) {
        return Robolectric.buildActivity(TableProectActivity.class, intent).setup().get();
    }

    @Test
    public void projectDialogSavesThenOpensTheTableOnTheSavedId() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = projectDialog(main);
        // While no project is saved, the "save this" button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_savethisproject).getVisibility());
        dialog.findViewById(R.id.btn_savenewproject).performClick();
        // Lets onPostExecute run; that is what starts the table screen.
        ShadowLooper.idleMainLooper();
        // peek leaves the intent in place for openedTableId and keeps it for building the table
        // screen.
        Intent tableIntent = shadowOf(main).peekNextStartedActivity();
        int id = openedTableId(main);
        // A fresh main screen saves exactly one tone, with left 440.
        assertEquals(asList(440.0), tones(id));

        // The table's Exit hands the saved id back, so "save this" is offered and saves under it.
        TableProectActivity table = table(tableIntent);
        table.findViewById(R.id.btnTable_exit).performClick();
        // Hands the table's result to the main screen as the system would after the table
        // finishes.
        shadowOf(main).receiveResult(tableIntent, shadowOf(table).getResultCode(), shadowOf(table).getResultIntent());
        assertEquals(id, main.projectId);
        assertEquals("STEREO # left & right channel # id project : " + id, main.parameterLabel.getText().toString());
        dialog = projectDialog(main);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_savethisproject).getVisibility());
        dialog.findViewById(R.id.btn_savethisproject).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(id, openedTableId(main));
        // Saving again under the same id still leaves exactly one header row.
        assertEquals(1, headers(id));

        // No-save opens the table on the current id.
        projectDialog(main).findViewById(R.id.btn_nosave).performClick();
        assertEquals(id, openedTableId(main));

        // New project resets the id to 0, updates the label and empties PointList.
        projectDialog(main).findViewById(R.id.btn_newproject).performClick();
        assertEquals(0, main.projectId);
        assertEquals("STEREO # left & right channel # id project : " + 0, main.parameterLabel.getText().toString());
        assertEquals(0, PointList.size());
    }

    @Test
    public void projectTableOpensPlaysStopsDeletesAndExits() {
        int first = seed(300, 310);
        int second = seed(600);
        // Each screen gets its own intent: Open writes the selected id into the one it holds.
        TableProectActivity table = table(tableIntent(first));
        ListView list = table.findViewById(R.id.list_project);
        // Both seeded projects appear, one list row each, in query order.
        assertEquals(2, list.getAdapter().getCount());
        // Selects row 1, the second project; Open then loads its tones and returns its id.
        shadowOf(list).performItemClick(1);
        table.findViewById(R.id.btnTable_open).performClick();
        ShadowLooper.idleMainLooper();
        // Only the 600 tone remains, so loading replaces the earlier points instead of adding to
        // them.
        assertEquals(1, PointList.size());
        assertEquals(600.0, PointList.getX(0), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(table).getResultCode());
        assertEquals(second, shadowOf(table).getResultIntent().getIntExtra("id_project", -1));
        assertTrue(table.isFinishing());

        // A fresh table screen is needed because the first one finished after Open.
        table = table(tableIntent(first));
        list = table.findViewById(R.id.list_project);
        shadowOf(list).performItemClick(0);
        table.findViewById(R.id.btnTable_play).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(asList(300.0, 310.0), asList(PointList.getX(0), PointList.getX(1)));
        // Play loads the first project's two tones and puts the synth in state 2; Stop moves it
        // off 2.
        assertEquals(2, AdHelper.getSynthState());
        table.findViewById(R.id.btnTable_stop).performClick();
        assertNotEquals(2, AdHelper.getSynthState());

        // Deleting the open project removes it from both tables and the list; the other stays.
        table.findViewById(R.id.btnTable_delete).performClick();
        // The background work leaves the rows the list shows alone; the main thread drops the row.
        assertEquals(2, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        // Both the header and the tone rows of the deleted project are gone, while the second
        // project's rows stay.
        assertEquals(0, headers(first));
        assertEquals(asList(), tones(first));
        assertEquals(1, headers(second));
        assertEquals(asList(600.0), tones(second));

        table.findViewById(R.id.btnTable_exit).performClick();
        // Exit after deleting the open project returns 0 as the id.
        assertEquals(0, shadowOf(table).getResultIntent().getIntExtra("id_project", -1));
        assertTrue(table.isFinishing());
    }

    @Test
    public void savingUnderAKnownIdReplacesOnlyThatProjectsTones() {
        int other = seed(100);
        int saved = seed(200, 210);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Replaces the main screen's points with a single tone, left 700, which is what gets
        // saved.
        PointList.points.clear();
        PointList.setPoint(PointList.addPoint(), 700, 710, 2);

        // insertThisProject runs under the id of the saved project.
        new ProjectManager(main).startAction("insertThisProject", 0, saved);
        ShadowLooper.idleMainLooper();

        assertEquals(asList(700.0), tones(saved));
        // The other project's tones are untouched, so the rewrite only affects rows with the saved
        // _id.
        assertEquals(asList(100.0), tones(other));
        assertEquals(1, headers(saved));
        // Once the save finishes, the table screen opens on the same id.
        assertEquals(saved, openedTableId(main));
    }
}
