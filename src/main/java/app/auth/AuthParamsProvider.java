/*
 * Injection provider that requires its AuthParams to be non-null and then returns the shared
 * AuthConstants.INSTANCE, not an object built from the params.
 */
package app.auth;

import app.auth.constants.AuthConstants;

import java.util.Objects;

import javax.inject.Provider;

public final class AuthParamsProvider implements Provider {
    public final AuthParams params;

    @Override
    public Object get() {
        Objects.requireNonNull(params);
        return AuthConstants.INSTANCE;
    }

    public AuthParamsProvider(AuthParams params) {
        this.params = params;
    }
}
