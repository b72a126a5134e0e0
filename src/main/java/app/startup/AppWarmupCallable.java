/*
 * Callable that runs the app's startupInitializer.initialize() on the thread that calls it and
 * returns Unit.a as its result.
 */
package app.startup;

import com.quarolor.answer.app.App;

import i0.Unit;

import java.util.concurrent.Callable;

public final class AppWarmupCallable implements Callable {
    public final App $app;

    @Override
    public final Object call() {
        this.$app.startupInitializer.initialize();
        return Unit.a;
    }

    public AppWarmupCallable(App app) {
        this.$app = app;
    }
}
