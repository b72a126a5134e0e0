/*
 * Action that calls clearSession on the app's configFlags; StartupTask runs it before the
 * unregister and restart step.
 */
package app.startup;

import com.quarolor.answer.app.App;

import io.reactivex.functions.Action;

public final class CacheRefreshAction implements Action {
    public final App $app;

    @Override
    public final void run() {
        this.$app.configFlags.clearSession();
    }

    public CacheRefreshAction(App app) {
        this.$app = app;
    }
}
