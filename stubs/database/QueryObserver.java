// Stands in for AndroidX sqlite's framework program wrapper: a query binds its arguments to
// the program it holds.
package database;

import android.database.sqlite.SQLiteProgram;

public class QueryObserver {
    public final SQLiteProgram program;

    public QueryObserver(SQLiteProgram program) {
        this.program = program;
    }
}
