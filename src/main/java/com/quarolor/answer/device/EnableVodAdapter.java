/*
 * Turns a JSON flag sent either as a boolean or as a number into a Boolean. A value Gson reads as
 * a boolean is used as is; otherwise a positive integer means true and anything else means false.
 * Writing emits the Boolean unchanged.
 */
package com.quarolor.answer.device;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class EnableVodAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        Boolean result = null;
        Integer intValue = null;

        Boolean boolValue;
        try {
            // Gson does not read a numeric value as a boolean, so a number throws here and leaves
            // boolValue null.
            boolValue = (Boolean) context.deserialize(json, Boolean.TYPE);
        } catch (Exception e) {
            boolValue = null;
        }

        try {
            intValue = (Integer) context.deserialize(json, Integer.TYPE);
        } catch (Exception e) {
            ;
        }

        if (boolValue != null) {
            result = boolValue;
        } else {
            boolean enabled;
            // For example, 3 gives true, while 0, -2, or input that parsed as neither type gives
            // false.
            if (intValue != null && intValue > 0) {
                enabled = true;
            } else {
                enabled = false;
            }

            result = enabled;
        }

        return result;
    }

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
        Boolean value = (Boolean) o;
        JsonElement element = context.serialize(value);
        return element;
    }
}
