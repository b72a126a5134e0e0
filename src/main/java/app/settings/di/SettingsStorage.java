/*
 * Persists the set of unknown device ids in SharedPreferences under a single string-set key,
 * turning each long into a string on write and parsing it back on read.
 */
package app.settings.di;

import android.content.SharedPreferences;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class SettingsStorage {
    public final SharedPreferences preferences;

    public SettingsStorage(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    public final Set<Long> getUnknownDeviceIds() {
        SharedPreferences prefs = this.preferences;
        Set emptySet = EmptySet.INSTANCE;
        Iterable stringSet = prefs.getStringSet("unknown device ids", emptySet);
        if (stringSet == null) {
            return emptySet;
        }
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(stringSet, 10));
        for (String it : (Iterable<String>) stringSet) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // A stored string that is not a valid long makes parseLong throw
            // NumberFormatException; for example, "42" reads back as 42L.
            arrayList.add(Long.parseLong(it));
        }
        // toSet drops duplicates, so "7" and "07" both parse to 7 and leave one entry.
        return CollectionsKt.toSet(arrayList);
    }

    public final void setUnknownDeviceIds(Set<Long> set) {
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // ids are stored as their decimal strings
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
        Iterator<Long> iterator = set.iterator();
        while (iterator.hasNext()) {
            list.add(String.valueOf(iterator.next().longValue()));
        }
        editor.putStringSet("unknown device ids", CollectionsKt.toSet(list));
        // apply writes to disk asynchronously and reports no failure, but the in-memory
        // preferences change at once, so a following read sees the new set.
        editor.apply();
    }
}
