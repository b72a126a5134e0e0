/*
 * Delivers a mapped list of dashboard rows to the view model's devices LiveData; super(1) declares
 * one argument.
 */
package app.devices.dashboard;

import com.quarolor.answer.device.dashboard.DevicesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class DevicesSubmitter extends Lambda<Unit> implements Function1<List<? extends DashboardItem>, Unit> {
    public final DevicesViewModel viewModel;

    public DevicesSubmitter(DevicesViewModel model) {
        super(1);
        viewModel = model;
    }

    @Override
    public Unit invoke(List<? extends DashboardItem> items) {
        // LiveData.setValue must run on the main thread, so this must be invoked there.
        viewModel.devicesLiveData.setValue((List<DashboardItem>) items);
        return Unit.INSTANCE;
    }
}
