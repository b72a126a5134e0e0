/*
 * Fills an action item list with one toggle item per label in the fragment's view model
 * snoozeOptionLabels, reading the labels at call time. SettingsFragment runs it while building the
 * snooze action sheet, and the item order is what onPairChanged later uses to index snoozeOptions.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import app.actionsheet.model.ActionItemList;
import app.actionsheet.model.ToggleActionItem;
import app.helpers.AppExtensionsKt;
import app.ui.resource.TextResource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SnoozeOptionsBuilder extends Lambda<Unit> implements Function1<ActionItemList, Unit> {
    /**
     * Kept so that each invoke reads the labels from the fragment's current view model.
     */
    public final SettingsFragment fragment;

    public SnoozeOptionsBuilder(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(ActionItemList items) {
        Intrinsics.checkNotNullParameter(items, "$receiver");
        // one item per snooze option label
        for (Number number : (List<Number>) ((SettingsViewModel) this.fragment.getViewModel()).snoozeOptionLabels.getValue()) {
            TextResource label = AppExtensionsKt.ofIntValue(number.intValue());
            items.add(new ToggleActionItem(label, null, null, null, null, false));
        }
        return Unit.INSTANCE;
    }
}
