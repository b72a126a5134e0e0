/*
 * Kotlin function object, shared through INSTANCE, that logs a snapshot request failure at error
 * level with its throwable and returns Unit. DeviceSnapshotCoordinator passes it the errors of its
 * device-list subscription; super(1) sets the lambda's arity to one parameter.
 */
package app.di;

import app.logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotErrorLogger extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    public static final SnapshotErrorLogger INSTANCE = new SnapshotErrorLogger();

    public SnapshotErrorLogger() {
        super(1);
    }

    @Override
    public kotlin.Unit invoke(Throwable th) {
        Throwable it = th;
        Intrinsics.checkNotNullParameter(it, "it");
        Logger2.error("LiveStreamAssistant", "Error occurrend when requesting snapshots", it);
        return kotlin.Unit.INSTANCE;
    }
}
