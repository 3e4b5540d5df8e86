/*
 * Wraps an SQLiteDatabase behind the SupportDatabase interface and runs SupportSQLiteQuery objects
 * on it. rawQueryObserved passes the query's SQL to rawQueryWithFactory with no string arguments,
 * and the factory binds the real arguments through QueryObserver before building each cursor.
 * rawQueryString wraps plain SQL in the same way, while close and getPath pass straight through to
 * the database.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import sqlite.SupportDatabase;

public class SqliteDatabaseAdapter implements SupportDatabase {

    public final SQLiteDatabase database;

    public SqliteDatabaseAdapter(SQLiteDatabase database) {
        this.database = database;
    }


    /**
     * A shared empty argument array, because arguments are bound by the support query inside the
     * factory instead.
     */
    public static final String[] NO_ARGS = new String[0];

    public Cursor rawQueryObserved(SupportSQLiteQuery supportQuery) {
        return this.database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver cursorDriver, String sql, SQLiteQuery query) {
                // Binding happens when SQLite creates the cursor, onto the compiled SQLiteQuery,
                // which is why NO_ARGS is passed below.
                supportQuery.bindTo(new QueryObserver(query));
                return new SQLiteCursor(cursorDriver, sql, query);
            }
        }, supportQuery.getSql(), SqliteDatabaseAdapter.NO_ARGS, null);
    }

    @Override
    public void close() {
        this.database.close();
    }

    public String getPath() {
        return this.database.getPath();
    }

    public Cursor rawQueryString(String sql) {
        // Plain SQL takes the same path, wrapped in SimpleSQLiteQuery.
        return rawQueryObserved(new SimpleSQLiteQuery(sql));
    }

}
