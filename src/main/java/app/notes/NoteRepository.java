/*
 * Shared holder: one instance with a database helper, and a static note list the dialog shows.
 */
package app.notes;

import java.util.ArrayList;

public class NoteRepository {
    public static final NoteRepository instance = new NoteRepository();
    public NoteDbHelper noteDb;
    public static ArrayList <NoteItem> notes = new ArrayList<>();
}
