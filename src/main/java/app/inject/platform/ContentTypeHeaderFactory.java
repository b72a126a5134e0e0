/*
 * Supplies a new HeaderInterceptor on each get() that sets Content-Type to application/json; the
 * module field is stored but not read.
 */
package app.inject.platform;

import app.auth.interceptors.HeaderInterceptor;

import javax.inject.Provider;

public final class ContentTypeHeaderFactory implements Provider {
    public final NetworkModule module;

    public ContentTypeHeaderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new HeaderInterceptor("Content-Type", "application/json");
    }
}
