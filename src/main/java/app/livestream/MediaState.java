/*
 * States a media session can report, each a subclass of one abstract class. The payload-free
 * states expose a shared INSTANCE and keep Object identity equality, so such a state compares
 * equal only to the very same object. FetchError and MediaError each carry an error and compare by
 * that error's equals.
 */
package app.livestream;

import app.ding.DingError;
import app.call.SessionState;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaState {

    public MediaState() {}

    /**
     * The constructor is public, but new Loading() is not equal to Loading.INSTANCE; the same
     * holds for every payload-free state in this class.
     */
    public static final class Loading extends MediaState {
        public static final Loading INSTANCE = new Loading();
        public Loading() {}
    }

    public static final class Unknown extends MediaState {
        public static final Unknown INSTANCE = new Unknown();
        public Unknown() {}
    }

    public static final class Ready extends MediaState {
        public static final Ready INSTANCE = new Ready();
        public Ready() {}
    }

    public static final class Idle extends MediaState {
        public static final Idle INSTANCE = new Idle();
        public Idle() {}
    }

    public static final class Closed extends MediaState {
        public static final Closed INSTANCE = new Closed();
        public Closed() {}
    }

    public static final class Preparing extends MediaState {
        public static final Preparing INSTANCE = new Preparing();
        public Preparing() {}
    }

    public static final class Buffering extends MediaState {
        public static final Buffering INSTANCE = new Buffering();
        public Buffering() {}
    }

    /**
     * Wraps the DingError from a failed fetch; two FetchErrors are equal when their errors are
     * equal or both null.
     */
    public static final class FetchError extends MediaState {
        public final DingError error;
        public FetchError(DingError error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof FetchError
                    && Intrinsics.areEqual(error, ((FetchError) o).error);
        }

        /**
         * A null error hashes to 0, which matches equals treating two null errors as equal.
         */
        @Override
        public int hashCode() {
            return error != null ? error.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "DingFetchError(error=" + error + ")";
        }
    }

    /**
     * Wraps a SessionState as the cause; equality and hashing follow the same null-tolerant
     * pattern as FetchError.
     */
    public static final class MediaError extends MediaState {
        public final SessionState error;
        public MediaError(SessionState error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof MediaError && Intrinsics.areEqual(error, ((MediaError) o).error);
        }

        public int hashCode() {
            return error != null ? error.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "MediaError(error=" + error + ")";
        }
    }

    public static final class Playing extends MediaState {
        public static final Playing INSTANCE = new Playing();
        public Playing() {}
    }

    public static final class Paused extends MediaState {
        public static final Paused INSTANCE = new Paused();
        public Paused() {}
    }

    public static final class Stopped extends MediaState {
        public static final Stopped INSTANCE = new Stopped();
        public Stopped() {}
    }

    public static final class Seeking extends MediaState {
        public static final Seeking INSTANCE = new Seeking();
        public Seeking() {}
    }

    public static final class Ended extends MediaState {
        public static final Ended INSTANCE = new Ended();
        public Ended() {}
    }
}
