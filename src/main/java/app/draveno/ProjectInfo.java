/*
 * Immutable pair of a project's row id and its date text.
 */
package app.draveno;

public class ProjectInfo {
    public final long id;
    public final String date;

    public ProjectInfo(long id, String date) {
        this.id = id;
        this.date = date;
    }

}
