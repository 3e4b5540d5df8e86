/*
 * Opens a SQLite database file at schema version 1 through SQLiteOpenHelper; onCreate and
 * onUpgrade are empty, so no tables are created or migrated here. close() also closes the
 * separately held database field.
 */
package app.notes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import text.Strings;

public class NoteDbHelper extends SQLiteOpenHelper {

    public SQLiteDatabase database;
    public final Context context;

    /**
     * Database file name
     */
    static final String DATABASE_NAME = "table_not.db";
    public final String dbPath;
    public NoteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
        dbPath = Strings.concat(context.getFilesDir().getPath(), DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        // database stays null until something assigns it, and the check keeps close() from
        // throwing before super.close() runs.
        if (database != null)
            database.close();
        super.close();
    }
}
