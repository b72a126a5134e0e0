/*
 * Maps a JSON string to a ConnectionState for Gson. One reserved literal reads as the shared
 * default state, any other string becomes a named state, and serialization writes the state's
 * label back out as JSON.
 */
package com.quarolor.answer.device;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.device.ConnectionState;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class PtzAccessoryAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonDeserializationContext jsonDeserializationContext2 = jsonDeserializationContext;
        JsonDeserializationContext gsonContext = jsonDeserializationContext2;
        String str = null;
        try {
            str = (String) gsonContext.deserialize(jsonElement, String.class);
        } catch (Exception unused) {
        }
        ConnectionState namedConnectionState = ConnectionState.DefaultConnectionState.DEFAULT;
        // areEqual is null-safe, so a null str skips this branch and falls through to the null
        // result.
        if (Intrinsics.areEqual(str, "penguin")) {
            return namedConnectionState;
        }
        if (str != null) {
            namedConnectionState = new ConnectionState.NamedConnectionState(str);
        } else {
            namedConnectionState = null;
        }
        return namedConnectionState;
    }

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonSerializationContext jsonSerializationContext2 = jsonSerializationContext;
        JsonElement b = jsonSerializationContext2.serialize(((ConnectionState) obj).label);
        return b;
    }
}
