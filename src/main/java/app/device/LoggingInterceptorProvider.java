/*
 * Creates a new LoggingInterceptor with the "Network - Device" tag on each get, after checking
 * that the module is non-null.
 */
package app.device;

import com.quarolor.android.net.core.LoggingInterceptor;

import javax.inject.Provider;
import java.util.Objects;

public final class LoggingInterceptorProvider implements Provider<LoggingInterceptor> {
    public final DeviceModule module;

    public LoggingInterceptorProvider(DeviceModule deviceModule) {
        this.module = deviceModule;
    }

    @Override
    public LoggingInterceptor get() {
        Objects.requireNonNull(this.module);
        return new LoggingInterceptor("Network - Device", null);
    }
}
