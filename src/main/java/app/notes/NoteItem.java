/*
 * Holds one note row: its id, title and frequency, all final and set by the constructor.
 */
package app.notes;

public class NoteItem {
    public final long id;
    public final String title ;
    public final double frequency;

    public NoteItem(long id, String title, double frequency) {
        this.id = id;
        this.title = title;
        this.frequency = frequency;
    }

}
