// Stands in for AndroidX sqlite's SupportSQLiteQuery: SQL text and its argument binding.
package sqlite;

import database.QueryObserver;

public interface SupportQuery {
    String getSql();

    void bindTo(QueryObserver observer);
}
