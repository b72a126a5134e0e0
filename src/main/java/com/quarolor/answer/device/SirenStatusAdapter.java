/*
 * Converts between a JSON object with a seconds_remaining field and a Boolean siren flag for Gson.
 * Reading yields true only for a positive count. Writing emits 1 for true and 0 otherwise, so the
 * actual number of seconds is lost: a read of 30 becomes true and is written back as 1.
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

public final class SirenStatusAdapter implements JsonDeserializer, JsonSerializer {

    /**
     * Gson model for that object; secondsRemaining is null when the field is missing or null.
     */
    public static final class SirenStatus {
        @SerializedName("seconds_remaining")
        private final Integer secondsRemaining;

        public SirenStatus(Integer num) {
            this.secondsRemaining = num;
        }

        public final Integer getSecondsRemaining() {
            return this.secondsRemaining;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof SirenStatus) && Intrinsics.areEqual(this.secondsRemaining, ((SirenStatus) obj).secondsRemaining);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Integer num = this.secondsRemaining;
            if (num != null) {
                return num.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("SirenStatus(secondsRemaining=");
            sb.append(this.secondsRemaining);
            sb.append(")");
            return sb.toString();
        }
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Integer num;
        JsonDeserializationContext jsonDeserializationContext2 = jsonDeserializationContext;
        JsonDeserializationContext gsonContext = jsonDeserializationContext2;
        SirenStatus sirenStatus = null;
        try {
            sirenStatus = (SirenStatus) gsonContext.deserialize(jsonElement, SirenStatus.class);
        } catch (Exception unused) {
        }
        if (sirenStatus != null) {
            num = sirenStatus.getSecondsRemaining();
        } else {
            num = null;
        }
        // num is non-null only when sirenStatus is non-null, so the second read cannot hit a null
        // sirenStatus.
        if (num != null && sirenStatus.getSecondsRemaining().intValue() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonSerializationContext jsonSerializationContext2 = jsonSerializationContext;
        if (Intrinsics.areEqual((Boolean) obj, Boolean.TRUE)) {
            JsonElement b = jsonSerializationContext2.serialize(new SirenStatus(1));
            return b;
        }
        JsonElement b2 = jsonSerializationContext2.serialize(new SirenStatus(0));
        return b2;
    }
}
