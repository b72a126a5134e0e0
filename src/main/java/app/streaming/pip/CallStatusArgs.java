/*
 * Immutable holder for an Application and a DeviceUtils; Intrinsics.checkNotNullParameter rejects
 * either one if it is null, and CallStatusArgsFactory builds one from its two providers.
 */
package app.streaming.pip;

import android.app.Application;

import app.security.device.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CallStatusArgs {

    public final Application application;
    public final DeviceUtils clientDeviceUtils;

    public CallStatusArgs(Application application, DeviceUtils clientDeviceUtils) {
        super();
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(clientDeviceUtils, "clientDeviceUtils");
        this.application = application;
        this.clientDeviceUtils = clientDeviceUtils;
    }
}
