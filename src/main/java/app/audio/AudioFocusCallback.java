/*
 * Two no-argument hooks, start and stop, for an implementer to supply.
 */
package app.audio;

public interface AudioFocusCallback {
    void start();

    void stop();
}
