/*
 * Models each outcome of a login attempt as a nested subclass of one Serializable base type.
 * States without data expose a shared INSTANCE. TfaRequired carries a TfaLoginInfo. Offline has
 * neither a shared instance nor data. Callers tell the states apart by their type.
 */
package app.ui;

import app.tfa.TfaLoginInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class LoginState implements Serializable {

    public static final class Cancelled extends LoginState {
        /**
         * Constructors stay public and Java deserialization yields new objects, so match states
         * with instanceof rather than by identity with INSTANCE.
         */
        public static final Cancelled INSTANCE = new Cancelled();

        public Cancelled() {
            super(null);
        }
    }

    public LoginState() {
    }

    /**
     * This overload only delegates to the no-argument constructor. The nested states other than
     * Offline pass null, so the argument is never read.
     */
    public LoginState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Empty extends LoginState {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Failure extends LoginState {
        public static final Failure INSTANCE = new Failure();

        public Failure() {
            super(null);
        }
    }

    public static final class Idle extends LoginState {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    /**
     * No shared instance or explicit constructor, so each use creates a new object through the
     * implicit no-argument constructor.
     */
    public static final class Offline extends LoginState {
    }

    public static final class Pending extends LoginState {
        public static final Pending INSTANCE = new Pending();

        public Pending() {
            super(null);
        }
    }

    public static final class Success extends LoginState {
        public static final Success INSTANCE = new Success();

        public Success() {
            super(null);
        }
    }

    public static final class TfaRequired extends LoginState {
        public final TfaLoginInfo tfaLoginInfo;

        public TfaRequired(TfaLoginInfo tfaLoginInfo) {
            super(null);
            // A null info throws here, with tfaLoginInfo named in the message, before the field is
            // set.
            Intrinsics.checkNotNullParameter(tfaLoginInfo, "tfaLoginInfo");
            this.tfaLoginInfo = tfaLoginInfo;
        }
    }

    public static final class Timeout extends LoginState {
        public static final Timeout INSTANCE = new Timeout();

        public Timeout() {
            super(null);
        }
    }

    public static final class Unknown extends LoginState {
        public static final Unknown INSTANCE = new Unknown();

        public Unknown() {
            super(null);
        }
    }
}
