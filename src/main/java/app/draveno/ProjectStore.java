/*
 * Reads every row of table_numer into projects once, during construction, taking column 0 as the
 * id and column 1 as the date. Later database changes do not show up in the list. The helper's
 * database stays open until close is called.
 */
package app.draveno;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The saved projects of table_numer, as (_id, date) in query order.
 */
public class ProjectStore {
    public final ProjectDbHelper dbHelper;
    public final ArrayList<ProjectInfo> projects = new ArrayList<>();

    public ProjectStore(Context context) {
        dbHelper = new ProjectDbHelper(context);
        dbHelper.openDatabase();
        Cursor cursor = dbHelper.database.query("table_numer", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                projects.add(new ProjectInfo(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            // The finally block closes the cursor even when a read throws partway through the
            // rows.
            cursor.close();
        }
    }

    public int rowCount() {
        return projects.size();
    }

    public void close() {
        dbHelper.close();
    }
}
