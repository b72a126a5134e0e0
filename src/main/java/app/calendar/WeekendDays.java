/*
 * Reports which days of the week are the weekend for the locale of the given resources. On API 24
 * and later it asks an ICU Calendar, which is built once and cached, for its week data. Below API
 * 24 it returns Saturday and Sunday.
 */
package app.calendar;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.util.Calendar;
import android.os.Build;

import androidx.core.os.LocaleListCompat;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.Set;

public final class WeekendDays {
    public final Resources resources;
    public Calendar calendar;
    public DateFormatSymbols symbolsInstance;

    public WeekendDays(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.resources = resources;
    }

    /**
     * Takes the first locale of the configuration: from the locale list on API 24 and later, or
     * from the single legacy locale field below that.
     */
    public final Locale getCurrentLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        Locale locale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleListCompat.wrap(configuration.getLocales())
                : LocaleListCompat.create(configuration.locale)).get(0);
        Intrinsics.checkNotNullExpressionValue(locale, "ConfigurationCompat.getL\u2026les(configuration).get(0)");
        return locale;
    }

    public final Set<Integer> getWeekendDays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar calendar = this.calendar;
            // The locale is read only on this first call, so later configuration changes do not
            // rebuild the cached calendar.
            if (calendar == null) {
                calendar = Calendar.getInstance(getCurrentLocale(this.resources));
                this.calendar = calendar;
                Intrinsics.checkNotNullExpressionValue(calendar, "android.icu.util.Calenda\u2026{ calendarInstance = it }");
            }
            Calendar.WeekData weekData = calendar.getWeekData();
            int weekendOnset = weekData.weekendOnset;
            int weekendCease = weekData.weekendCease;
            // Only the onset and cease days go into the set, so days between them are not
            // included, and a one-day weekend yields a single element.
            return SetsKt.setOf(new Integer[]{weekendOnset, weekendCease});
        }
        return SetsKt.setOf(new Integer[]{7, 1});
    }
}
