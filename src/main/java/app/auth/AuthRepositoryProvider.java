/*
 * Injection provider that builds a new AuthRepository on each get() call. It takes the
 * AuthConstants first and then the Gson, each from its own provider; whether those objects are
 * shared depends on those providers.
 */
package app.auth;

import app.auth.constants.AuthConstants;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class AuthRepositoryProvider implements Provider {
    public final Provider<AuthConstants> ringAuthProvider;
    public final Provider<Gson> gsonProvider;

    public AuthRepositoryProvider(Provider<AuthConstants> ringAuthProvider,
                                  Provider<Gson> gsonProvider) {
        this.ringAuthProvider = ringAuthProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        AuthConstants ringAuth = ringAuthProvider.get();
        Gson gson = gsonProvider.get();
        return new AuthRepository(ringAuth, gson);
    }
}
