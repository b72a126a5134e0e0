/*
 * Supplies a new interceptor on each get() that sets the accept header to the formatted value
 * "application.vnd.api.v11+json".
 */
package app.inject.platform;

import app.auth.interceptors.HeaderInterceptor;

import java.util.Locale;

import javax.inject.Provider;

public final class AcceptHeaderFactory implements Provider {
    public final NetworkModule module;

    public AcceptHeaderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Locale.US keeps %d as ASCII digits whatever the device locale is.
        String acceptValue = String.format(Locale.US, "application.vnd.api.v%d+json", 11);
        return new HeaderInterceptor("accept", acceptValue);
    }
}
