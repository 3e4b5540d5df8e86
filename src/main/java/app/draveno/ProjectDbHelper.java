/*
 * Creates and opens a version-1 SQLite file with two tables: table_numer lists saved projects by
 * autoincrement _id with a date text, and table_project holds point rows tagged with that _id.
 * openDatabase must run before the public database field is used.
 */
package app.draveno;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProjectDbHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public ProjectDbHelper(Context context) {
        super(context, "table_sound_projects.db", null, 1);
    }

    public void openDatabase() {
        database = this.getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDatabase first, then the helper itself.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_numer (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT); ");
        // _id is not unique here: every point of one project repeats that project's table_numer
        // _id.
        db.execSQL("CREATE TABLE table_project (_id INTEGER, frequencyLeft DOUBLE, frequencyRight DOUBLE, type INTEGER); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
