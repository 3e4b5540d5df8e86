// Stands in for AndroidX sqlite's SimpleSQLiteQuery: plain SQL with no arguments.
package androidx.appcompat.widget;

import database.QueryObserver;

import sqlite.SupportQuery;

public class d0_2 implements SupportQuery {
    public final String sql;

    public d0_2(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(QueryObserver observer) {
    }
}
