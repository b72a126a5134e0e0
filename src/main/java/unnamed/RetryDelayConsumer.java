/*
 * Drives a ReconnectPolicy's retries. Kind 0 logs the current retryDelay, and kind 1 reopens the
 * connection and then picks a new randomized delay. The emitted Long is not read by either kind.
 */
package unnamed;

import app.logging.Logger2;
import app.signalling.connection.ReconnectPolicy;
import io.reactivex.functions.Consumer;

public final class RetryDelayConsumer<T> implements Consumer {
    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        int kindValue = kind;
        if (kindValue != 0) {
            if (kindValue != 1) {
                // Kinds other than 0 and 1 throw.
                throw null;
            }
            Long l = (Long) obj;
            ((ReconnectPolicy) owner).openConnection.invoke();
            ReconnectPolicy policy = (ReconnectPolicy) owner;
            long timeout = ReconnectPolicy.RECONNECT_TIMEOUT_MS;
            kotlin.random.Random random = kotlin.random.Random.Default;
            long tripledDelay = policy.retryDelay * 3;
            // nextLong picks from 100 up to, but not including, three times the old delay, and the
            // result is capped at RECONNECT_TIMEOUT_MS. For example, a delay of 1000 gives 100 to
            // 2999. Three times the old delay must exceed 100, or nextLong throws.
            policy.retryDelay = Math.min(timeout, kotlin.random.Random.Default.nextLong(100L, tripledDelay));
            return;
        }
        Long l = (Long) obj;
        Logger2.debug("RetryHandler", "retrying to open connection, sleep time is " + ((ReconnectPolicy) owner).retryDelay);
    }

    public RetryDelayConsumer(int i, Object obj) {
        kind = i;
        owner = obj;
    }

}
