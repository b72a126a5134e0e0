/*
 * Function0, shared through INSTANCE, that returns the first day of the week for the default
 * locale as a Calendar constant, for example Calendar.MONDAY.
 */
package app.picker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.Locale;

public final class FirstDayOfWeekProvider extends Lambda<Integer> implements Function0<Integer> {

    /** Instance of this Provider */
    public static final FirstDayOfWeekProvider INSTANCE = new FirstDayOfWeekProvider();

    public FirstDayOfWeekProvider() {
        super(0);

    }

    @Override
    public Integer invoke() {
        // The default locale is read on every call, so a change to it shows up on the next invoke.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        return calendar.getFirstDayOfWeek();
    }
}
