/*
 * Supplies a new LoggingInterceptor labelled "Network - Device Health", with null as its second
 * argument, on every get(); the module field is stored but not read.
 */
package app.devicehealth;

import com.quarolor.android.net.core.LoggingInterceptor;

import javax.inject.Provider;

public final class DeviceHealthLoggingInterceptorFactory implements Provider {
    public final DeviceHealthModule module;

    public DeviceHealthLoggingInterceptorFactory(DeviceHealthModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new LoggingInterceptor("Network - Device Health", null);
    }
}
