/*
 * Checked exception with no message or cause, declared by SessionBackend and by the rich-push
 * bitmap loading methods.
 */
package app.session;

public final class ServiceException extends Exception {
    public ServiceException() {
        super();
    }
}
