/*
 * Converts motion settings between JSON and MotionSettings2 for Gson, covering three shapes. A
 * plain list of integers becomes Zones, an object with a sensitivity and up to three zones becomes
 * Areas, and anything else reads as Disabled. Reading goes through the nested MotionAreasRaw and
 * MotionAreaRaw types, which mirror the JSON field names, and toRawMotionAreas then builds the
 * domain areas. Writing runs the reverse path through toRawMotionArea. Each area carries a name, a
 * MotionAreaState and eight vertices.
 */
package com.quarolor.answer.device;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import app.device.MotionSettings2;
import app.device.MotionZoneDefaults;
import app.device.Vertex;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements both Gson interfaces, so one registered instance handles reading and writing
 * MotionSettings2; each method casts the untyped values it receives.
 */
public final class MotionZonesAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonDeserializationContext jsonDeserializationContext2 = jsonDeserializationContext;
        JsonDeserializationContext gsonContext = jsonDeserializationContext2;
        List list = null;
        try {
            // The anonymous TypeToken subclass keeps the generic type List<Integer> at runtime; a
            // raw List would make Gson read the numbers as Double.
            list = (List) gsonContext.deserialize(jsonElement, new com.google.gson.reflect.TypeToken<List<Integer>>() {}.getType());
        } catch (Exception unused) {
        }
        JsonDeserializationContext gsonContext2 = jsonDeserializationContext2;
        MotionAreasRaw motionAreasRaw = null;
        try {
            // An array input throws here and leaves motionAreasRaw null; an object that lacks some
            // fields still parses, and those fields keep their default values.
            motionAreasRaw = (MotionAreasRaw) gsonContext2.deserialize(jsonElement, MotionAreasRaw.class);
        } catch (Exception unused2) {
        }
        // Checked before motionAreasRaw, so the list form wins when both parses succeed.
        if (list != null) {
            return new MotionSettings2.Zones(list);
        }
        if (motionAreasRaw != null) {
            return motionAreasRaw.toRawMotionAreas();
        }
        // Reached for JSON null, for input that neither parse accepts, and when both parses yield
        // null.
        return MotionSettings2.Disabled.INSTANCE;
    }

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonSerializationContext jsonSerializationContext2 = jsonSerializationContext;
        MotionSettings2 motionSettings2 = (MotionSettings2) obj;
        JsonElement jsonElement;
        if (Intrinsics.areEqual(motionSettings2, MotionSettings2.Disabled.INSTANCE)) {
            jsonElement = jsonSerializationContext2.serialize(null);
        } else if (motionSettings2 instanceof MotionSettings2.Zones) {
            jsonElement = jsonSerializationContext2.serialize(((MotionSettings2.Zones) motionSettings2).getZones());
        } else {
            if (!(motionSettings2 instanceof MotionSettings2.Areas)) {
                throw new NoWhenBranchMatchedException();
            }
            MotionSettings2.Areas areas = (MotionSettings2.Areas) motionSettings2;
            // Sensitivity is copied unchanged, and areas after the third are not written.
            MotionAreasRaw motionAreasRaw = new MotionAreasRaw(areas.getSensitivity(), toRawMotionArea((MotionSettings2.Areas.Area) areas.getAreas().get(0)), toRawMotionArea((MotionSettings2.Areas.Area) areas.getAreas().get(1)), toRawMotionArea((MotionSettings2.Areas.Area) areas.getAreas().get(2)));
            jsonElement = jsonSerializationContext2.serialize(motionAreasRaw);
        }
        return jsonElement;
    }

    /**
     * JSON form of one area: a name, a state, and eight vertices stored as separately named fields
     * rather than an array.
     */
    public static final class MotionAreaRaw {
        @SerializedName("name")
        private final String name;
        @SerializedName("state")
        private final MotionAreaState state;
        @SerializedName("vertex1")
        private final Vertex vertex1;
        @SerializedName("vertex2")
        private final Vertex vertex2;
        @SerializedName("vertex3")
        private final Vertex vertex3;
        @SerializedName("vertex4")
        private final Vertex vertex4;
        @SerializedName("vertex5")
        private final Vertex vertex5;
        @SerializedName("vertex6")
        private final Vertex vertex6;
        @SerializedName("vertex7")
        private final Vertex vertex7;
        @SerializedName("vertex8")
        private final Vertex vertex8;

        public MotionAreaRaw(String name, MotionAreaState state, Vertex vertex1, Vertex vertex2, Vertex vertex3, Vertex vertex4, Vertex vertex5, Vertex vertex6, Vertex vertex7, Vertex vertex8) {
            this.name = name;
            this.state = state;
            this.vertex1 = vertex1;
            this.vertex2 = vertex2;
            this.vertex3 = vertex3;
            this.vertex4 = vertex4;
            this.vertex5 = vertex5;
            this.vertex6 = vertex6;
            this.vertex7 = vertex7;
            this.vertex8 = vertex8;
        }

        /**
         * Packs vertex1 through vertex8, in that order, into a fixed-size list backed by the
         * array; a vertex missing from the JSON stays null in the list.
         */
        public final MotionSettings2.Areas.Area toMotionArea() {
            return new MotionSettings2.Areas.Area(this.name, this.state, kotlin.collections.ArraysKt.asList(new Vertex[]{this.vertex1, this.vertex2, this.vertex3, this.vertex4, this.vertex5, this.vertex6, this.vertex7, this.vertex8}));
        }

        /**
         * Value equality over the name, the state and all eight vertices; Intrinsics.areEqual
         * treats two nulls as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof MotionAreaRaw) {
                    MotionAreaRaw motionAreaRaw = (MotionAreaRaw) obj;
                    if (Intrinsics.areEqual(this.name, motionAreaRaw.name) && Intrinsics.areEqual(this.state, motionAreaRaw.state) && Intrinsics.areEqual(this.vertex1, motionAreaRaw.vertex1) && Intrinsics.areEqual(this.vertex2, motionAreaRaw.vertex2) && Intrinsics.areEqual(this.vertex3, motionAreaRaw.vertex3) && Intrinsics.areEqual(this.vertex4, motionAreaRaw.vertex4) && Intrinsics.areEqual(this.vertex5, motionAreaRaw.vertex5) && Intrinsics.areEqual(this.vertex6, motionAreaRaw.vertex6) && Intrinsics.areEqual(this.vertex7, motionAreaRaw.vertex7) && Intrinsics.areEqual(this.vertex8, motionAreaRaw.vertex8)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.name;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            MotionAreaState motionAreaState = this.state;
            int hashCode2 = (hashCode + (motionAreaState != null ? motionAreaState.hashCode() : 0)) * 31;
            Vertex vertex9 = this.vertex1;
            int hashCode3 = (hashCode2 + (vertex9 != null ? vertex9.hashCode() : 0)) * 31;
            Vertex vertex10 = this.vertex2;
            int hashCode4 = (hashCode3 + (vertex10 != null ? vertex10.hashCode() : 0)) * 31;
            Vertex vertex11 = this.vertex3;
            int hashCode5 = (hashCode4 + (vertex11 != null ? vertex11.hashCode() : 0)) * 31;
            Vertex vertex12 = this.vertex4;
            int hashCode6 = (hashCode5 + (vertex12 != null ? vertex12.hashCode() : 0)) * 31;
            Vertex vertex13 = this.vertex5;
            int hashCode7 = (hashCode6 + (vertex13 != null ? vertex13.hashCode() : 0)) * 31;
            Vertex vertex14 = this.vertex6;
            int hashCode8 = (hashCode7 + (vertex14 != null ? vertex14.hashCode() : 0)) * 31;
            Vertex vertex15 = this.vertex7;
            int hashCode9 = (hashCode8 + (vertex15 != null ? vertex15.hashCode() : 0)) * 31;
            Vertex vertex16 = this.vertex8;
            if (vertex16 != null) {
                i = vertex16.hashCode();
            }
            return hashCode9 + i;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("MotionAreaRaw(name=");
            sb.append(this.name);
            sb.append(", state=");
            sb.append(this.state);
            sb.append(", vertex1=");
            sb.append(this.vertex1);
            sb.append(", vertex2=");
            sb.append(this.vertex2);
            sb.append(", vertex3=");
            sb.append(this.vertex3);
            sb.append(", vertex4=");
            sb.append(this.vertex4);
            sb.append(", vertex5=");
            sb.append(this.vertex5);
            sb.append(", vertex6=");
            sb.append(this.vertex6);
            sb.append(", vertex7=");
            sb.append(this.vertex7);
            sb.append(", vertex8=");
            sb.append(this.vertex8);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * JSON form of the areas layout: an int sensitivity and three fixed zone slots, where a zone
     * missing from the JSON stays null.
     */
    public static final class MotionAreasRaw {
        @SerializedName("sensitivity")
        private final int sensitivity;
        @SerializedName("zone1")
        private final MotionAreaRaw zone1;
        @SerializedName("zone2")
        private final MotionAreaRaw zone2;
        @SerializedName("zone3")
        private final MotionAreaRaw zone3;

        public MotionAreasRaw(int i, MotionAreaRaw motionAreaRaw, MotionAreaRaw motionAreaRaw2, MotionAreaRaw motionAreaRaw3) {
            this.sensitivity = i;
            this.zone1 = motionAreaRaw;
            this.zone2 = motionAreaRaw2;
            this.zone3 = motionAreaRaw3;
        }

        // Missing zones fall back to the default area
        public final MotionSettings2.Areas toRawMotionAreas() {
            // The result always holds exactly three areas in zone order, so serialize's fixed
            // indexes 0 to 2 work on any Areas built here.
            MotionAreaRaw motionAreaRaw = this.zone1;
            MotionSettings2.Areas.Area zone1Area = motionAreaRaw != null ? motionAreaRaw.toMotionArea() : MotionZoneDefaults.defaultMotionZones;
            MotionAreaRaw motionAreaRaw2 = this.zone2;
            MotionSettings2.Areas.Area zone2Area = motionAreaRaw2 != null ? motionAreaRaw2.toMotionArea() : MotionZoneDefaults.defaultMotionZones;
            MotionAreaRaw motionAreaRaw3 = this.zone3;
            // A missing zone3 gets the same shared default instance that fills the other empty
            // slots.
            return new MotionSettings2.Areas(this.sensitivity, kotlin.collections.ArraysKt.asList(new MotionSettings2.Areas.Area[]{zone1Area, zone2Area, motionAreaRaw3 != null ? motionAreaRaw3.toMotionArea() : MotionZoneDefaults.defaultMotionZones}));
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof MotionAreasRaw) {
                    MotionAreasRaw motionAreasRaw = (MotionAreasRaw) obj;
                    if (this.sensitivity == motionAreasRaw.sensitivity && Intrinsics.areEqual(this.zone1, motionAreasRaw.zone1) && Intrinsics.areEqual(this.zone2, motionAreasRaw.zone2) && Intrinsics.areEqual(this.zone3, motionAreasRaw.zone3)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.sensitivity * 31;
            MotionAreaRaw motionAreaRaw = this.zone1;
            int i2 = 0;
            int hashCode = (i + (motionAreaRaw != null ? motionAreaRaw.hashCode() : 0)) * 31;
            MotionAreaRaw motionAreaRaw2 = this.zone2;
            int hashCode2 = (hashCode + (motionAreaRaw2 != null ? motionAreaRaw2.hashCode() : 0)) * 31;
            MotionAreaRaw motionAreaRaw3 = this.zone3;
            if (motionAreaRaw3 != null) {
                i2 = motionAreaRaw3.hashCode();
            }
            return hashCode2 + i2;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("MotionAreasRaw(sensitivity=");
            sb.append(this.sensitivity);
            sb.append(", zone1=");
            sb.append(this.zone1);
            sb.append(", zone2=");
            sb.append(this.zone2);
            sb.append(", zone3=");
            sb.append(this.zone3);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Inverse of toMotionArea: it copies vertices 0 to 7 into vertex1 through vertex8, so the list
     * must hold at least eight entries and any after the eighth are not written.
     */
    public final MotionAreaRaw toRawMotionArea(MotionSettings2.Areas.Area area) {
        return new MotionAreaRaw(area.getName(), area.getState(), area.getVertices().get(0), area.getVertices().get(1), area.getVertices().get(2), area.getVertices().get(3), area.getVertices().get(4), area.getVertices().get(5), area.getVertices().get(6), area.getVertices().get(7));
    }
}
