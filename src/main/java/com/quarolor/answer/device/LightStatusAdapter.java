/*
 * Reads a light state into a Boolean from either a plain "on"/"off" string or an object whose
 * seconds_remaining count is positive while the light is on. Both shapes are tried on every input,
 * and the string status wins when it parses; input that fits neither gives false. Writing uses
 * only the string form: true becomes "on", and false or null becomes "off".
 */
package com.quarolor.answer.device;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class LightStatusAdapter implements JsonDeserializer, JsonSerializer {

    public static enum LightStatus {
        @SerializedName("on")
        ON,
        @SerializedName("off")
        OFF
    }

    /**
     * Shape of the object form; Gson fills the field, which stays null when the key is missing.
     */
    public static final class SecondsRemaining {
        @SerializedName("seconds_remaining")
        private final Integer secondsRemaining = null;

        public final LightStatusAdapter.LightStatus getStatus() {
            Integer remaining = this.secondsRemaining;
            LightStatusAdapter.LightStatus status;
            // For example, 30 gives ON, while 0, a negative count or a missing key gives OFF.
            if (remaining != null && remaining > 0) {
                status = LightStatusAdapter.LightStatus.ON;
            } else {
                status = LightStatusAdapter.LightStatus.OFF;
            }

            return status;
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        LightStatus noStatus = null;
        LightStatus parsedStatus = null;

        LightStatus status;
        try {
            // Object input throws here and is ignored, while a string Gson does not recognise as a
            // constant yields null instead.
            parsedStatus = (LightStatus) context.deserialize(json, LightStatus.class);
        } catch (Exception e) {
            ;
        }

        LightStatusAdapter.SecondsRemaining secondsRemaining = null;

        try {
            secondsRemaining = (LightStatusAdapter.SecondsRemaining) context.deserialize(json, LightStatusAdapter.SecondsRemaining.class);
        } catch (Exception e) {
            ;
        }

        if (parsedStatus != null) {
            status = parsedStatus;
        } else if (secondsRemaining != null) {
            status = secondsRemaining.getStatus();
        } else {
            status = noStatus;
        }

        // A null status, from input that matched neither shape, becomes false.
        return status != null && status == LightStatusAdapter.LightStatus.ON;
    }

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
        Boolean value = (Boolean) o;
        JsonElement element;
        if (Intrinsics.areEqual(value, Boolean.TRUE)) {
            LightStatusAdapter.LightStatus on = LightStatusAdapter.LightStatus.ON;
            element = context.serialize(on);
        } else {
            LightStatusAdapter.LightStatus off = LightStatusAdapter.LightStatus.OFF;
            element = context.serialize(off);
        }

        return element;
    }
}
