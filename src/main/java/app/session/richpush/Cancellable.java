/*
 * Contract pairing a cancel action with a query for whether cancellation has happened.
 */
package app.session.richpush;

public interface Cancellable {

    void cancel();

    boolean isCancelled();

}
