/*
 * Stateless singleton completion action that writes a debug log line and then enqueues
 * device-registration work.
 */
package app.login;

import app.logging.Logger2;

import com.quarolor.answer.app.App;
import com.quarolor.answer.data.push.RegisterDeviceWorker;

public final class RegisterDeviceAction implements io.reactivex.functions.Action {
    public static final RegisterDeviceAction INSTANCE = new RegisterDeviceAction();

    @Override
    public final void run() {
        Logger2.debug("LoginPresenter", "addSession, doOnComplete");
        // Uses the static App instance, so the action needs no context of its own.
        RegisterDeviceWorker.enqueueWork(App.instance);
    }
}
