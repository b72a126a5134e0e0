/*
 * Closed set of network failures, each carrying its message: no connection, an unexpected HTTP
 * status code with its number, and an unknown error. RetryDecision checks for exactly these three
 * subtypes. Any other subtype that reaches it is thrown as NoWhenBranchMatchedException instead of
 * being retried.
 */
package app.inject.platform;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NetworkException extends Exception {
    public final String message;

    public NetworkException(String message, DefaultConstructorMarker marker) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public static final class NoNetworkConnection extends NetworkException {
        public final String message;

        public NoNetworkConnection(String message) {
            super(message, null);
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    public static final class UnexpectedStatusCode extends NetworkException {
        /**
         * The HTTP status; RetryDecision retries only values from 500 through 599.
         */
        public final int statusCode;
        public final String message;

        public UnexpectedStatusCode(int statusCode, String message) {
            super(message, null);
            this.statusCode = statusCode;
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    public static final class UnknownError extends NetworkException {
        public final String message;

        public UnknownError(String message) {
            super(message, null);
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
