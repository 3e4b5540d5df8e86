/*
 * A single callback that carries a saved row id as an int.
 */
package app.draveno.listeners;

/**
 * Receives the _id of a saved project; the project table then opens on it.
 */
public interface SaveCallback {
    void openProject(int rowId);
}
