/*
 * Closed set of states for loading a ding: nothing yet, a ding ready to use, or failure with its
 * cause.
 */
package app.ding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DingState {

    public DingState() {
    }

    public DingState(DefaultConstructorMarker marker) {
    }

    public static final class Failed extends DingState {
        public final Throwable error;

        public Failed(Throwable th) {
            super(null);
            Intrinsics.checkNotNullParameter(th, "error");
            this.error = th;
        }
    }

    public static final class Idle extends DingState {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Ready extends DingState {
        public final Ding ding;
        public final boolean isEncrypted;
        /**
         * The attempt count from the (count, item) pair: 0 for a direct fetch, and 1 or more from
         * polling.
         */
        public final int retries;

        public Ready(Ding ding2, boolean isEncrypted2, int retries2) {
            super(null);
            Intrinsics.checkNotNullParameter(ding2, "ding");
            this.ding = ding2;
            this.isEncrypted = isEncrypted2;
            this.retries = retries2;
        }
    }
}
