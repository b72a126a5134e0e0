/*
 * A Closeable that also exposes hasPending(), which AbstractChannel checks to choose between
 * buffering, sending and polling.
 */
package app.channel;

import java.io.Closeable;

public interface Channel extends Closeable {
    boolean hasPending();
}
