/*
 * A checked exception with the fixed message "No user session", so callers must catch or declare
 * it.
 */
package app.session.logout;

/**
 * No stored user session (user or OAuth token missing), e.g. when a push arrives after logout.
 */
public final class NoSessionException extends Exception {
    public NoSessionException() {
        super("No user session");
    }
}
