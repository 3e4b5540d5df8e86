/*
 * Runs project load, save and play work against the two SQLite tables on an AsyncTask, then
 * replies through the Context's listener interfaces on the UI thread. startAction stores action,
 * list position and row id in shared fields that the task reads and may overwrite. Loading turns a
 * list position into a table_numer _id and copies every matching table_project row into the static
 * PointList. Saving writes a new or refreshed date row and rewrites the point rows under its _id.
 */
package app.draveno;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import app.draveno.listeners.PlayerListener;
import app.draveno.listeners.SaveCallback;
import core.PointList;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProjectManager {
    public final Context context;
    public final PlayerListener listener;
    public final SaveCallback callback;
    public final ProjectDbHelper dbHelper;

    public int rowId;
    public int position;
    public String action;

    public ProjectManager(Context context) {
        this.context = context;
        // The Context must implement PlayerListener for openProject and playProject and
        // SaveCallback for insertThisProject, because onPostExecute calls these fields without a
        // null check.
        this.listener = context instanceof PlayerListener ? (PlayerListener) context : null;
        this.callback = context instanceof SaveCallback ? (SaveCallback) context : null;
        this.dbHelper = new ProjectDbHelper(context);
        dbHelper.openDatabase();
    }

    /**
     * action is matched against "openProject", "insertThisProject" or "playProject"; any other
     * string does no work and sends no reply. position indexes table_numer rows in query order and
     * is used by open and play; rowId 0 means the project has not been saved yet.
     */
    public void startAction(String action, int position, int rowId) {
        this.action = action;
        this.position = position;
        this.rowId = rowId;
        new ProjectTask().execute();
    }

    /**
     * The task reads the outer action, position and rowId when it runs, so they must not change
     * until it has finished.
     */
    @SuppressLint("StaticFieldLeak")
    public class ProjectTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            switch (action) {
                case "openProject":
                    // Clears the current points so the loaded project replaces them instead of
                    // being appended.
                    PointList.points.clear();
                    Cursor cursor = dbHelper.database.query("table_numer", null, null, null, null, null, null);
                    try {
                        // Takes the _id (column 0) of the position-th row, so position 2 gives the
                        // third saved project; if no such row exists, rowId keeps its previous
                        // value.
                        if (cursor.moveToPosition(position))
                            rowId = cursor.getInt(0);
                    } finally {
                        cursor.close();
                    }
                    cursor = dbHelper.database.query("table_project", null, null, null, null, null, null);
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                // Keeps only rows whose _id equals rowId and appends each as a new
                                // point built from columns 1 to 3: left, right and type.
                                if (rowId == cursor.getInt(0)) {
                                    PointList.setPoint(PointList.addPoint(), cursor.getDouble(1), cursor.getDouble(2), cursor.getInt(3));
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                    dbHelper.close();
                    break;
                case "insertThisProject":
                    // Stamps the save with the current time in the default locale's short date and
                    // time format.
                    Date actualDate = Calendar.getInstance().getTime();
                    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                    String date = dateFormat.format(actualDate);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("date", date);

                    // A new table_numer row is inserted, and its _id is read from the last row of
                    // the query, which the code takes to be the row just added.
                    if (rowId == 0) {
                        dbHelper.database.insert("table_numer", null, contentValues);
                        cursor = dbHelper.database.query("table_numer", null, null, null, null, null, null);
                        if (cursor.moveToLast())
                            rowId = cursor.getInt(0);
                        cursor.close();
                        saveFrequencies();
                    } else {
                        // For an existing project the date is refreshed and the old point rows
                        // under rowId are deleted before the current points are written, so the
                        // stored set matches PointList.
                        dbHelper.database.update("table_numer", contentValues, "_id = ?", new String[]{String.valueOf(rowId)});
                        cursor = dbHelper.database.query("table_project", null, null, null, null, null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                if (rowId == cursor.getInt(0))
                                    dbHelper.database.delete("table_project", "_id = ?", new String[]{String.valueOf(rowId)});
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        saveFrequencies();
                    }
                    break;
                case "playProject":
                    PointList.points.clear();
                    // Same lookup as openProject but into a local id, leaving rowId alone. If
                    // position has no row, id stays 0, and no rows match because autoincrement ids
                    // start at 1.
                    int id = 0;

                    cursor = dbHelper.database.query("table_numer", null, null, null, null, null, null);
                    try {
                        if (cursor.moveToPosition(position))
                            id = cursor.getInt(0);
                    } finally {
                        cursor.close();
                    }
                    cursor = dbHelper.database.query("table_project", null, null, null, null, null, null);
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                if (id == cursor.getInt(0)) {
                                    PointList.setPoint(PointList.addPoint(), cursor.getDouble(1), cursor.getDouble(2), cursor.getInt(3));
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                    dbHelper.close();
                    break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread once doInBackground has returned, then sends each action's
            // reply.
            dbHelper.close();
            switch (action) {
                case "openProject":
                    listener.returnToMain();
                    break;
                case "insertThisProject":
                    Toast.makeText(context, "The project has been saved", Toast.LENGTH_SHORT).show();
                    // rowId now holds the saved project's _id, including the one just read back
                    // for a new project.
                    callback.openProject(rowId);
                    break;
                case "playProject":
                    listener.startPlayback();
                    break;
            }
        }
    }

    /**
     * Inserts one table_project row per PointList entry, in index order and all tagged with rowId.
     * For example, three points and rowId 5 give three rows with _id 5. The single ContentValues
     * is reused because each put overwrites the same four keys, and an empty PointList writes
     * nothing.
     */
    public final void saveFrequencies() {
        ContentValues contentValues = new ContentValues();
        double f1;
        double f2;
        int type;
        for (int i = 0; i < PointList.size(); i++) {
            f1 = PointList.getX(i);
            f2 = PointList.getY(i);
            type = PointList.getType(i);
            contentValues.put("_id", rowId);
            contentValues.put("frequencyLeft", f1);
            contentValues.put("frequencyRight", f2);
            contentValues.put("type", type);
            dbHelper.database.insert("table_project", null, contentValues);
        }
        dbHelper.close();
    }
}
