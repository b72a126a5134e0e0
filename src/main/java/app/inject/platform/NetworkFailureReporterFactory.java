/*
 * Creates a new NetworkFailureReporter on every get(); the holder class keeps one shared factory
 * instance.
 */
package app.inject.platform;

import javax.inject.Provider;

public final class NetworkFailureReporterFactory implements Provider {
    @Override
    public Object get() {
        return new NetworkFailureReporter();
    }

    public static final class InstanceHolder {
        public static final NetworkFailureReporterFactory INSTANCE = new NetworkFailureReporterFactory();
    }
}
