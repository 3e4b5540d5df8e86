/*
 * Two no-argument callbacks; the implementer decides what each screen change does.
 */
package app.draveno.listeners;

/**
 * Receives ProjectManager's results on the project table: an opened project returns to the main
 * screen, a loaded project starts playing.
 */
public interface PlayerListener {
    void returnToMain();

    void startPlayback();
}
