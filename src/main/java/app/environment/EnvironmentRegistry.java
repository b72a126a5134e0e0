/*
 * Builds the static list of selectable environments once, at class initialisation, and exposes it
 * through the environments field. Its one concrete entry is the production environment with its
 * endpoints and three pin strings.
 */
package app.environment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Production is always at index 0 of environments, and the entries of an empty list follow it.
 */
public final class EnvironmentRegistry {
    public static final List<Environment> environments;

    static {
        // Number 0 here matches the entry's position in the list.
        Environment it = new Environment("Production", 0, "*.homecam.example", "https://homecam.example", "https://api.homecam.example/clients_api/", "https://oauth.homecam.example", "https://api.homecam.example/inflight_calls/v1/", "https://es.homecam.example/event-sink/v1/time", "https://es.homecam.example/event-sink/v1/android/logs", "https://static.homecam.example/captcha/index.html", CollectionsKt.listOf(new String[]{"sha256/JzSichTQGZp5CjZyaBem+U2UAz91N5EevA4HOgTKN+Y=", "sha256/5kJvNEMw0KjrCAu7eXY5HZdvyCS13BbA0VJG1RSP91w=", "sha256/Zuwmb0gd03nLnGR8BDZYEzvccThQksJKX1XLJHZHjSc="}));
        ArrayList<Environment> arrayList = new ArrayList<>();
        arrayList.add(it);
        int defaultIndex = DefaultEnvironmentIndex.DEFAULT_INDEX;
        arrayList.addAll(kotlin.collections.CollectionsKt.emptyList());
        environments = arrayList;
    }
}
