/*
 * Fixed, closed set of ding failures, each exposed as a singleton instance. They extend
 * java.lang.Error, so a catch of Exception does not catch them.
 */
package app.ding;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DingError extends Error {

    public DingError() {
    }

    public DingError(DefaultConstructorMarker marker) {
    }

    /**
     * NetworkErrorMapper compares against these shared instances, so callers should reuse INSTANCE
     * rather than build new ones.
     */
    public static final class NoNetwork extends DingError {
        public static final NoNetwork INSTANCE = new NoNetwork();

        public NoNetwork() {
            super(null);
        }
    }

    public static final class Timeout extends DingError {
        public static final Timeout INSTANCE = new Timeout();

        public Timeout() {
            super(null);
        }
    }

    public static final class Unexpected extends DingError {
        public static final Unexpected INSTANCE = new Unexpected();

        public Unexpected() {
            super(null);
        }
    }
}
