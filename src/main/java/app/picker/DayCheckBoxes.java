/*
 * Function0 that gathers a DayPicker's seven day check boxes into a list. It looks each one up
 * through the picker's findViewCached by its id, from firstDay to seventhDay.
 */
package app.picker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.quarolor.android.safe.picker.DayPicker;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class DayCheckBoxes extends Lambda<List<? extends AppCompatCheckBox>> implements Function0<List<? extends AppCompatCheckBox>> {
    public final DayPicker picker;

    public DayCheckBoxes(final DayPicker picker) {
        super(0);
        this.picker = picker;
    }

    @NonNull
    @Override
    public List<AppCompatCheckBox> invoke() {
        // The ids fix the order, so position 0 is firstDay and position 6 is seventhDay. Each view
        // is cast to AppCompatCheckBox, and a view of another type under one of these ids throws
        // ClassCastException.
        return ArraysKt.asList(new AppCompatCheckBox[]{(AppCompatCheckBox) picker.findViewCached(com.quarolor.answer.R.id.firstDay), (AppCompatCheckBox) picker.findViewCached(com.quarolor.answer.R.id.secondDay), (AppCompatCheckBox) picker.findViewCached(com.quarolor.answer.R.id.thirdDay), (AppCompatCheckBox) picker.findViewCached(com.quarolor.answer.R.id.fourthDay), (AppCompatCheckBox) picker.findViewCached(com.quarolor.answer.R.id.fifthDay), (AppCompatCheckBox) picker.findViewCached(com.quarolor.answer.R.id.sixthDay), (AppCompatCheckBox) picker.findViewCached(com.quarolor.answer.R.id.seventhDay)});

    }
}
