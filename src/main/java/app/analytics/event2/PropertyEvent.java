/*
 * Event whose name is fixed at construction and whose properties are gathered in insertion order
 * in a LinkedHashMap. Both add methods overwrite any existing value stored under the same name,
 * and addProperty returns the event so calls can be chained.
 */
package app.analytics.event2;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyEvent extends Event {
    public final String name;
    /**
     * getProperties returns this map itself, so listeners see later additions and can change it.
     */
    public final Map<String, Object> properties;

    public PropertyEvent(String name) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        this.properties = linkedHashMap;
    }

    /**
     * Copies every entry of the given map; null keys or values are not checked here, unlike
     * addProperty.
     */
    public final void addProperties(Map<String, ?> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.properties.putAll(map);
    }

    public final PropertyEvent addProperty(String name, Object value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        this.properties.put(name, value);
        return this;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Map<String, Object> getProperties() {
        return this.properties;
    }
}
