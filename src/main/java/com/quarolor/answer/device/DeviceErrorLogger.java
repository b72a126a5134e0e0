/*
 * Logs any Throwable it receives as an error under the "LiveViewActionsManager" tag, through one
 * shared INSTANCE used as an RxJava error callback.
 */
package com.quarolor.answer.device;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class DeviceErrorLogger<T> implements Consumer<Throwable> {
    public static final DeviceErrorLogger INSTANCE = new DeviceErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Logger2.e("LiveViewActionsManager", "failed getting device", th);
    }
}
