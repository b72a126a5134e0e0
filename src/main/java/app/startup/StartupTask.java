/*
 * Zero-argument function that starts a reset chain and returns without waiting for it: clear the
 * session, then unregister the device and restart MainActivity.
 */
package app.startup;

import app.rx.schedulers.CompletableIoSchedulers;

import com.quarolor.answer.app.App;

import io.reactivex.internal.operators.completable.CompletableFromAction;

import kotlin.jvm.functions.Function0;

public final class StartupTask implements Function0 {
    public final App $app;

    @Override
    public final Object invoke() {
        App app = this.$app;
        // onErrorComplete turns a failed clear into completion, so the unregister and restart
        // still run.
        new CompletableFromAction(new CacheRefreshAction(app)).compose(new CompletableIoSchedulers()).onErrorComplete().subscribe(new UnregisterAndRestartAction(app));
        return null;
    }

    public StartupTask(App app) {
        this.$app = app;
    }
}
