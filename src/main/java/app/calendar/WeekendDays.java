package app.calendar;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.util.Calendar;
import android.os.Build;

import i0.m.g;
import i0.q.c.j;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.Set;

public final class WeekendDays {
    public final Resources resources;
    public Calendar calendar;
    public DateFormatSymbols dateFormatSymbols;

    public WeekendDays(Resources resources) {
        j.e(resources, "resources");
        this.resources = resources;
    }

    /**
     * The first locale in the configuration's list is the primary one. Before API 24 the
     * configuration holds a single locale.
     */
    public final Locale primaryLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        Locale locale = (Build.VERSION.SDK_INT >= 24 ? e0.h.f.b.b(configuration.getLocales())
                : e0.h.f.b.a(configuration.locale)).a.get(0);
        j.d(locale, "ConfigurationCompat.getL\u2026les(configuration).get(0)");
        return locale;
    }

    /**
     * The calendar is built once and cached, so later locale changes are not picked up. Only the
     * onset and cease days are returned, and a Set keeps equal values once.
     */
    public final Set<Integer> weekendDays() {
        if (Build.VERSION.SDK_INT >= 24) {
            Calendar calendar = this.calendar;
            if (calendar == null) {
                calendar = Calendar.getInstance(primaryLocale(this.resources));
                this.calendar = calendar;
                j.d(calendar, "android.icu.util.Calenda\u2026{ calendarInstance = it }");
            }
            Calendar.WeekData weekData = calendar.getWeekData();
            int weekendOnset = weekData.weekendOnset;
            int weekendCease = weekData.weekendCease;
            return g.v(new Integer[]{weekendOnset, weekendCease});
        }
        // Below API 24 the pair is fixed at 7 and 1, Saturday and Sunday in java.util.Calendar
        // numbering.
        return g.v(new Integer[]{7, 1});
    }
}
