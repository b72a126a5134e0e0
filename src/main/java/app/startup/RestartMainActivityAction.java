/*
 * Action that relaunches MainActivity from the App instance, so the app comes back at its main
 * screen in a new task. Unlike UnregisterAndRestartAction, it queues no unregister work first.
 */
package app.startup;

import android.content.Intent;

import com.quarolor.answer.app.App;
import com.quarolor.answer.presentation.main.MainActivity;

import io.reactivex.functions.Action;

public final class RestartMainActivityAction implements Action {
    public final App $app;

    @Override
    public final void run() {
        App app = this.$app;
        Intent intent = new Intent(app, MainActivity.class);
        // MainActivity starts in a fresh task from
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    public RestartMainActivityAction(App app) {
        this.$app = app;
    }
}
