/*
 * Gson adapter that reads and writes CloseCode as a bare JSON number instead of the constant name.
 * Reading goes through CloseCode.Companion.fromValue and writing emits getValue, so a known code
 * round-trips unchanged.
 */
package com.quarolor.nativestreaming.signalling.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class CloseCodeAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        CloseCode closeCode = null;
        try {
            JsonElement code = json;
            // An unrecognised number such as 99 gives UNKNOWN through fromValue.
            closeCode = CloseCode.Companion.fromValue(code.getAsInt());
        } catch (Exception ignore) {
            // Non-numeric input such as "abc" or an object makes getAsInt throw, which also ends
            // as UNKNOWN, so this method never throws and never returns null.
            closeCode = CloseCode.UNKNOWN;
        } return closeCode;

    }
    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        JsonElement json;
        CloseCode closeCode = (CloseCode) obj;

        // Writes PING_PONG_TIMEOUT as 6 and UNKNOWN as -1, and -1 reads back as UNKNOWN.
        JsonPrimitive primitive = new JsonPrimitive((Number)closeCode.getValue());
        json = primitive;

        return json;
    }
}
