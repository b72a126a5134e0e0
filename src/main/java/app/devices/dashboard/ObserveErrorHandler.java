/*
 * Handles a failure of the devices stream: logs the error under the view model's tag with a fixed
 * message, then posts ShowPermissionRationale to the events LiveData.
 */
package app.devices.dashboard;

import com.quarolor.answer.device.dashboard.DevicesViewModel;

import app.logging.Logger2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ObserveErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final DevicesViewModel viewModel;

    public ObserveErrorHandler(DevicesViewModel model) {
        // super(1) declares the single Throwable argument.
        super(1);
        viewModel = model;
    }

    @Override
    public Unit invoke(Throwable error) {
        Logger2.error(viewModel.tag, "failed observing devices", error);
        viewModel.eventsLiveData.setValue(DevicesViewModel.UiEvent.ShowPermissionRationale.instance);
        return Unit.INSTANCE;
    }
}
