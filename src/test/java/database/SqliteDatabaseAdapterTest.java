/*
 * Runs SqliteDatabaseAdapter on a real SQLite file. The test creates and fills a two-row table,
 * queries it through rawQueryString, and checks that getPath reports the file and that close
 * closes the wrapped database.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SqliteDatabaseAdapter over a real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseAdapterTest {

    @Test
    public void queriesPathAndClose() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("adapter.db");
        // The databases directory may not exist yet, and openOrCreateDatabase does not create
        // missing parent directories.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE notes (id INTEGER, name TEXT)");
        db.execSQL("INSERT INTO notes VALUES (1, 'A4'), (2, 'C8')");
        SqliteDatabaseAdapter adapter = new SqliteDatabaseAdapter(db);

        // The filter id > 1 keeps only the second row, so the first row read holds "C8".
        Cursor cursor = adapter.rawQueryString("SELECT name FROM notes WHERE id > 1");
        assertTrue(cursor.moveToFirst());
        assertEquals("C8", cursor.getString(0));
        cursor.close();

        assertEquals(file.getPath(), adapter.getPath());
        adapter.close();
        // Closing the adapter must close the SQLiteDatabase it wraps.
        assertFalse(db.isOpen());
    }
}
