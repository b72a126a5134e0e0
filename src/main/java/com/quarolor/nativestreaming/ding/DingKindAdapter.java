/*
 * Converts ding kind strings to DingKind objects and back. Unknown server kinds therefore survive
 * a read followed by a write unchanged, while a JSON null becomes a distinct invalid marker.
 */
package com.quarolor.nativestreaming.ding;

import app.ding.DingKind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for the "kind" / "ding_kind" fields of CapiDing and InflightDing: the known kind
 * names map to their DingKind singletons, any other name to a CustomKind, and a JSON null to
 * InvalidKind. Writes the kind's name.
 */
public final class DingKindAdapter extends TypeAdapter<DingKind> {

    @Override
    public void write(JsonWriter out, DingKind value) throws IOException {
        // A null field is written as JSON null. InvalidKind, the result of reading null, is
        // written by its kindName instead.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.kindName);
        }
    }

    @Override
    public DingKind read(JsonReader in) throws IOException {
        // The null token must be consumed before returning, or the reader would stay stuck on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return DingKind.InvalidKind.INSTANCE;
        }
        // nextString also accepts a JSON number and returns its text. A boolean, object or array
        // here throws instead.
        String name = in.nextString();
        switch (name) {
            case "ding":
                return DingKind.DingKindDing.INSTANCE;
            case "motion":
                return DingKind.MotionKind.INSTANCE;
            case "on_demand":
                return DingKind.OnDemandKind.INSTANCE;
            case "on_demand_link":
                return DingKind.OnDemandLinkKind.INSTANCE;
            case "door_activity":
                return DingKind.DoorActivityKind.INSTANCE;
            // The raw name is kept, so write emits exactly the string that was read.
            default:
                return new DingKind.CustomKind(name);
        }
    }
}
