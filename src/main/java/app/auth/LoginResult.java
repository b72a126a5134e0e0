/*
 * Closed set of sign-in outcomes that LoginResultHandler turns into screen updates. Most outcomes
 * carry no data and are used through their INSTANCE singletons. TfaChallenge alone carries data, a
 * phone and an email. Callers branch with Intrinsics.areEqual against the singletons and with
 * instanceof for TfaChallenge.
 */
package app.auth;

import app.util.StringHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginResult {
    /**
     * None of the singleton subclasses override equals, so areEqual compares them by identity. A
     * separately constructed Authenticated does not match INSTANCE, even though its constructor is
     * public.
     */
    public static final class Authenticated extends LoginResult {
        public static final Authenticated INSTANCE = new Authenticated();

        public Authenticated() {
            // Passing null selects the marker constructor of LoginResult, which ignores the value.
            super(null);
        }
    }

    /**
     * Mutable holder with no constructor arguments; phone and email start as null until the
     * producer of the challenge sets them.
     */
    public static final class TfaChallenge extends LoginResult {
        public String phone;
        public String email;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Equal only when both phone and email match, with null matching null.
                if (other instanceof TfaChallenge) {
                    TfaChallenge tfaChallenge = (TfaChallenge) other;
                    if (Intrinsics.areEqual(this.phone, tfaChallenge.phone) && Intrinsics.areEqual(
                            this.email, tfaChallenge.email)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String phone = this.phone;
            int emailHash = 0;
            // The hash is 31 * hash(phone) + hash(email), counting null as 0. For example, phone
            // null and email "a" give 0 * 31 + 97 = 97. The int arithmetic wraps on overflow.
            int hashCode = (phone != null ? phone.hashCode() : 0) * 31;
            String email = this.email;
            if (email != null) {
                emailHash = email.hashCode();
            }
            return hashCode + emailHash;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("TfaChallenge(phone=");
            sb.append(this.phone);
            sb.append(", email=");
            return StringHelper.appendTwo(sb, this.email, ")");
        }
    }

    public static final class InvalidCredentials extends LoginResult {
        public static final InvalidCredentials INSTANCE = new InvalidCredentials();

        public InvalidCredentials() {
            super(null);
        }
    }

    public static final class Cancelled extends LoginResult {
        public static final Cancelled INSTANCE = new Cancelled();

        public Cancelled() {
            super(null);
        }
    }

    public static final class Locked extends LoginResult {
        public static final Locked INSTANCE = new Locked();

        public Locked() {
            super(null);
        }
    }

    public static final class TfaRateLimited extends LoginResult {
        public static final TfaRateLimited INSTANCE = new TfaRateLimited();

        public TfaRateLimited() {
            super(null);
        }
    }

    public static final class RateLimited extends LoginResult {
        public static final RateLimited INSTANCE = new RateLimited();

        public RateLimited() {
            super(null);
        }
    }

    public static final class ServerError extends LoginResult {
        public static final ServerError INSTANCE = new ServerError();

        public ServerError() {
            super(null);
        }
    }

    public static final class PasswordCompromised extends LoginResult {
        public static final PasswordCompromised INSTANCE = new PasswordCompromised();

        public PasswordCompromised() {
            super(null);
        }
    }

    public static final class UnexpectedError extends LoginResult {
        public static final UnexpectedError INSTANCE = new UnexpectedError();

        public UnexpectedError() {
            super(null);
        }
    }

    public LoginResult() {
    }

    /**
     * Subclasses call this with null, and it does nothing beyond what the no-argument constructor
     * does.
     */
    public LoginResult(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
