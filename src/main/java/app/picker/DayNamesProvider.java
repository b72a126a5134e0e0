/*
 * Function0 that builds a new WeekendDays from the picker's Resources on each invoke.
 */
package app.picker;

import android.content.res.Resources;

import app.calendar.WeekendDays;

import com.quarolor.android.safe.picker.DayPicker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DayNamesProvider extends Lambda<WeekendDays> implements Function0<WeekendDays> {
    public final DayPicker picker;

    public DayNamesProvider(final DayPicker picker) {
        super(0);
        this.picker = picker;
    }

    @Override
    public WeekendDays invoke() {
        // Resources are fetched on each call, so this instance keeps no Resources object of its
        // own.
        Resources resources = picker.getResources();
        return new WeekendDays(resources);
    }
}
