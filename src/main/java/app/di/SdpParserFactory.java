/*
 * Provider that returns a new SdpConstants on every get after a null check on the dependency
 * module.
 */
package app.di;

import app.sdp.SdpConstants;

import javax.inject.Provider;

import java.util.Objects;

public final class SdpParserFactory implements Provider {
    public final DependencyModule module;

    public SdpParserFactory(DependencyModule dependencyModule) {
        this.module = dependencyModule;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new SdpConstants();
    }
}
