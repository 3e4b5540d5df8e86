// Stands in for AndroidX sqlite's SupportSQLiteDatabase.
package sqlite;

public interface SupportDatabase {
    void close();
}
