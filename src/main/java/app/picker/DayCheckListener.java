/*
 * Each instance is tied to one day index of a DayPicker. On a check change it first posts a
 * content description refresh, except in edit mode. Unless the picker is updating its checks, it
 * then passes the picker, index and new state to every listener in order.
 */
package app.picker;

import android.widget.CompoundButton;

import com.quarolor.android.safe.picker.DayPicker;

/**
 * Forwards check changes of one day of the week to the listeners of {@link DayPicker}
 */
public final class DayCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DayPicker picker;

    public final int index;

    public DayCheckListener(int index, DayPicker picker, String weekDayShortNames[]) {
        this.index = index;
        this.picker = picker;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    final public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!picker.isInEditMode()) {
            // Posting runs the refresh on the view's message queue after this callback returns, so
            // it reads the checks as they stand then.
            picker.post(
                    new Runnable() {
                        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
                        @Override
                        public final void run() {
                            picker.setContentDescription(picker.describeSelectedDays());

                        }
                    }
            );
        }

        // While updatingChecks is set, listeners are not told, yet the description refresh above
        // is still posted.
        if (picker.updatingChecks) {
            return;
        }

        for (DayPicker.OnDayCheckedListener listener : picker.listeners) {
            listener.onDayCheckedChanged(picker, index, isChecked);

        }
    }
}
