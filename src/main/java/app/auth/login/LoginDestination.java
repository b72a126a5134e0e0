/*
 * Closed set of screens the login flow can move to. They are published through
 * LoginViewModel.destination and handed by LoginFragment to its host Navigator. Most targets are
 * INSTANCE singletons with no data. TwoFactorAuthentication carries the entered email and password
 * plus the challenge phone, and it compares by value.
 */
package app.auth.login;

import app.util.StringHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginDestination {
    /**
     * Singleton destinations do not override equals, so each matches only its own INSTANCE, by
     * identity.
     */
    public static final class Back extends LoginDestination {
        public static final Back INSTANCE = new Back();

        public Back() {
            super(null);
        }
    }

    public static final class Home extends LoginDestination {
        public static final Home INSTANCE = new Home();

        public Home() {
            super(null);
        }
    }

    public static final class Onboarding extends LoginDestination {
        public static final Onboarding INSTANCE = new Onboarding();

        public Onboarding() {
            super(null);
        }
    }

    public static final class TwoFactorAuthentication extends LoginDestination {
        public final String email;
        public final String password;
        public final String phone;

        /**
         * Email and password are checked for null at construction; phone may be null, because
         * LoginResultHandler passes it straight from TfaChallenge.
         */
        public TwoFactorAuthentication(String email, String password, String phone) {
            super(null);
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(password, "password");
            this.email = email;
            this.password = password;
            this.phone = phone;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TwoFactorAuthentication) {
                    TwoFactorAuthentication twoFactorAuthentication =
                            (TwoFactorAuthentication) other;
                    // Equal when all three fields match, with a null phone matching a null phone.
                    if (Intrinsics.areEqual(this.email, twoFactorAuthentication.email)
                            && Intrinsics.areEqual(this.password,
                                                   twoFactorAuthentication.password)
                            && Intrinsics.areEqual(this.phone, twoFactorAuthentication.phone)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String email = this.email;
            int phoneHash = 0;
            int hashCode = (email != null ? email.hashCode() : 0) * 31;
            String password = this.password;
            // The hash is (31 * hash(email) + hash(password)) * 31 + hash(phone), counting null as
            // 0. For example, email "a" (97), password "b" (98) and phone null give (3007 + 98) *
            // 31 = 96255.
            int hashCode2 = (hashCode + (password != null ? password.hashCode() : 0)) * 31;
            String phone = this.phone;
            if (phone != null) {
                phoneHash = phone.hashCode();
            }
            return hashCode2 + phoneHash;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("TwoFactorAuthentication(email=");
            sb.append(this.email);
            sb.append(", password=");
            sb.append(this.password);
            sb.append(", phone=");
            return StringHelper.appendTwo(sb, this.phone, ")");
        }
    }

    public static final class ResetPassword extends LoginDestination {
        public static final ResetPassword INSTANCE = new ResetPassword();

        public ResetPassword() {
            super(null);
        }
    }

    public LoginDestination() {
    }

    /**
     * Subclasses pass null here, and the marker only tells this constructor apart from the other.
     */
    public LoginDestination(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
