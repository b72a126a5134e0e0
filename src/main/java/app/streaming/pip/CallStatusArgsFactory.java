/*
 * Provider that builds a CallStatusArgs on demand from an Application provider and a DeviceUtils
 * provider.
 */
package app.streaming.pip;

import android.app.Application;

import app.security.device.DeviceUtils;

import javax.inject.Provider;

public final class CallStatusArgsFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<DeviceUtils> clientDeviceUtilsProvider;

    public CallStatusArgsFactory(Provider<Application> application, Provider<DeviceUtils> clientDeviceUtils) {
        super();
        this.applicationProvider = application;
        this.clientDeviceUtilsProvider = clientDeviceUtils;
    }

    @Override
    public Object get() {
        // Each call queries both providers again and returns a new CallStatusArgs, so a null from
        // either provider fails the constructor's not-null check.
        return new CallStatusArgs(applicationProvider.get(), clientDeviceUtilsProvider.get());
    }
}
