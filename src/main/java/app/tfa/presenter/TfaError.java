/*
 * Closed set of error kinds the TFA screen can display. Each kind is a stateless singleton reached
 * through INSTANCE, so callers can compare by identity or by type. ShowErrorAction chooses among
 * InvalidCodeError, RateLimitError, NoConnectionError and UnknownError.
 */
package app.tfa.presenter;

public abstract class TfaError {

    /**
     * Every subclass passes null for the marker, which the base constructor ignores.
     */
    public static final class ServerError extends TfaError {
        public static final ServerError INSTANCE = new ServerError();

        public ServerError() {
            super(null);
        }
    }

    public static final class InvalidCodeError extends TfaError {
        public static final InvalidCodeError INSTANCE = new InvalidCodeError();

        public InvalidCodeError() {
            super(null);
        }
    }

    public static final class RateLimitError extends TfaError {
        public static final RateLimitError INSTANCE = new RateLimitError();

        public RateLimitError() {
            super(null);
        }
    }

    public static final class NoConnectionError extends TfaError {
        public static final NoConnectionError INSTANCE = new NoConnectionError();

        public NoConnectionError() {
            super(null);
        }
    }

    public static final class UnknownError extends TfaError {
        public static final UnknownError INSTANCE = new UnknownError();

        public UnknownError() {
            super(null);
        }
    }

    // The marker parameter belongs to the Kotlin sealed-class constructor.
    public TfaError(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
