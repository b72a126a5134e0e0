package com.quarolor.answer.device;

import app.logging.Logger2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Any exception while parsing a device kind is logged with the raw JSON and replaced by UNKNOWN,
 * so one bad value does not fail the whole enclosing object. A name the enum does not know comes
 * back from the context as null and counts as such a failure.
 */
public final class DeviceKindAdapter implements JsonDeserializer, JsonSerializer {



    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        DeviceKind kind;
        try {
            Object parsed = context.deserialize(json, DeviceKind.class);
            kind = (DeviceKind) java.util.Objects.requireNonNull(parsed);
        } catch (Exception ex) {
            Logger2.error("DeviceKindAdapter", new StringBuilder("failed to parse device kind ").append(json.getAsString()).toString(), ex);
            kind = DeviceKind.UNKNOWN;
        }

        return kind;
    }

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
        DeviceKind kind = (DeviceKind) o;
        JsonElement element = context.serialize(kind);
        return element;
    }
}
