package app.draveno;

/**
 * Both fields are final, so an instance never changes after construction.
 */
public class ProjectInfo {
    public final long timestamp;
    public final String label;

    public ProjectInfo(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

}
