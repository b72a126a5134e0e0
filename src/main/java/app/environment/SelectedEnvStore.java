package app.environment;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads one optional base URL override from the private "selected_env" preferences file.
 */
public final class SelectedEnvStore {
    public final SharedPreferences preferences;

    public SelectedEnvStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        preferences = context.getSharedPreferences("selected_env", Context.MODE_PRIVATE);
    }

    // Returns the stored base url override, or null when none is usable.
    public String getOverrideBaseUrl() {
        String it = preferences.getString("es_base_url", null);
        // The stored value is returned only when present and it also passes the StringsKt.isBlank check;
        // otherwise callers get null.
        if (it != null && !kotlin.text.StringsKt.isBlank(it)) {
            return it;
        }
        return null;
    }
}
