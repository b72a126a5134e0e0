package app.settings.di;

import android.content.SharedPreferences;

import i0.m.g;
import i0.m.l;
import i0.q.c.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class SettingsStorage {
    public final SharedPreferences preferences;

    public SettingsStorage(SharedPreferences sharedPreferences) {
        j.e(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    /**
     * If the key has never been written, the result is an empty set. Each stored string goes
     * through Long.parseLong, so a non-numeric entry throws NumberFormatException.
     */
    public final Set<Long> getUnknownDeviceIds() {
        SharedPreferences prefs = this.preferences;
        Set emptySet = l.e_3;
        Iterable stringSet = prefs.getStringSet("unknown device ids", emptySet);
        if (stringSet == null) {
            return emptySet;
        }
        Collection arrayList = new ArrayList(g0.a.d0.a.j(stringSet, 10));
        for (String it : (Iterable<String>) stringSet) {
            j.d(it, "it");
            arrayList.add(Long.parseLong(it));
        }
        return g.H(arrayList);
    }

    /**
     * The stored set is replaced as a whole, so ids missing from set are dropped. For example, {5,
     * 12} is saved as {"5", "12"}.
     */
    public final void setUnknownDeviceIds(Set<Long> set) {
        SharedPreferences.Editor editor = this.preferences.edit();
        j.b(editor, "editor");
        // ids are stored as their decimal strings
        ArrayList list = new ArrayList(g0.a.d0.a.j(set, 10));
        Iterator<Long> iterator = set.iterator();
        while (iterator.hasNext()) {
            list.add(String.valueOf(iterator.next().longValue()));
        }
        editor.putStringSet("unknown device ids", g.H(list));
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
