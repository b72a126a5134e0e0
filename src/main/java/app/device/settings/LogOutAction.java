/*
 * Runs the logout sequence: it queues the background job that unregisters the device, sends the UI
 * to the Welcome destination, then shuts down the view model's websocket client. The steps run in
 * this order on the calling thread, while WorkManager runs the queued job on its own schedule.
 */
package app.device.settings;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quarolor.answer.data.push.UnregisterDeviceWorker;
import com.quarolor.answer.device.settings.SettingsDestination;
import com.quarolor.answer.device.settings.SettingsViewModel;
import com.quarolor.answer.signalling.WebSocketClientImpl;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.logging.Logger2;

public final class LogOutAction extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsViewModel viewModel;

    @Override
    public Unit invoke() {
        Application application = this.viewModel.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        Intrinsics.checkNotNullParameter(application, "context");
        WorkManager workManager = WorkManager.getInstance(application);
        OneTimeWorkRequest workerRequest = (OneTimeWorkRequest) OneTimeWorkRequest.from(UnregisterDeviceWorker.class);
        // REPLACE under the unique name UnregisterDevice cancels any pending job of that name, so
        // repeated logouts leave a single queued unregister request.
        workManager.enqueueUniqueWork("UnregisterDevice", ExistingWorkPolicy.REPLACE, workerRequest);
        this.viewModel.getMutableDestinations().setValue(SettingsDestination.Welcome);
        // terminate websocket
        WebSocketClientImpl webSocketClientImpl = viewModel.getWebSocketClient();
        // Throws NullPointerException when the view model has no client, after the work is already
        // queued and navigation has happened.
        Objects.requireNonNull(webSocketClientImpl);
        Logger2.info("WebSocketClient", "terminate websocket connection");
        LifecycleOwner processLifeCycle = ProcessLifecycleOwner.get();
        Intrinsics.checkNotNullExpressionValue(processLifeCycle, "ProcessLifecycleOwner.get()");
        // Detaching from the process lifecycle before closing stops lifecycle callbacks from
        // reaching the closed client.
        processLifeCycle.getLifecycle().removeObserver(webSocketClientImpl);
        webSocketClientImpl.closeConnection(("user logout"));
        Disposable connectionDisposable = webSocketClientImpl.connectionDisposable;
        // A null disposable is skipped; otherwise disposing ends the subscription it holds.
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
        }
        return Unit.INSTANCE;
    }

    public LogOutAction(SettingsViewModel model) {
        super(0);
        this.viewModel = model;
    }
}
