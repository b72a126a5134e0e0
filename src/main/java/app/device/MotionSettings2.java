/*
 * Models a device's motion-detection settings as one of three shapes: Disabled with no data, Zones
 * holding a list of integers, or Areas holding a sensitivity and named areas, each outlined by
 * Vertex points. The class-level annotation tells Gson to read and write values of this type
 * through MotionZonesAdapter. Zones, Areas and Area define equality, hashing and string forms from
 * all of their fields, each null-safe, so instances with equal contents compare equal and behave
 * consistently as map keys or set members.
 */
package app.device;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quarolor.answer.device.MotionAreaState;
import com.quarolor.answer.device.MotionZonesAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@JsonAdapter(MotionZonesAdapter.class)
public abstract class MotionSettings2 {

    /**
     * Carries no fields and keeps Object's identity equality; INSTANCE is the shared value for
     * this shape.
     */
    public static final class Disabled extends MotionSettings2 {
        public static final Disabled INSTANCE = new Disabled();

        public Disabled() {
        }
    }

    public static final class Zones extends MotionSettings2 {
        @SerializedName("zones")
        private final List<Integer> zones;

        public Zones(List<Integer> list) {
            this.zones = list;
        }

        public final List<Integer> getZones() {
            return this.zones;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Zones) {
                    Zones zones2 = (Zones) obj;
                    // List equality is element-wise and ordered, so zones [1, 2] and [2, 1] are
                    // different settings.
                    if (Intrinsics.areEqual(this.zones, zones2.zones)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<Integer> list = this.zones;
            if (list != null) {
                return list.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            // Prints under the name MotionZones rather than the class name, which matters when
            // matching log output.
            StringBuilder r = new StringBuilder("MotionZones(zones=");
            r.append(this.zones);
            r.append(")");
            return r.toString();
        }
    }

    public static final class Areas extends MotionSettings2 {
        @SerializedName("areas")
        private final List<Area> areas;
        @SerializedName("sensitivity")
        private final int sensitivity;

        public static final class Area {
            @SerializedName("name")
            private final String name;
            @SerializedName("state")
            private final MotionAreaState state;
            @SerializedName("vertices")
            private final List<Vertex> vertices;

            public Area(String str, MotionAreaState motionAreaState, List<Vertex> list) {
                this.name = str;
                this.state = motionAreaState;
                this.vertices = list;
            }

            public final String getName() {
                return this.name;
            }

            public final MotionAreaState getState() {
                return this.state;
            }

            public final List<Vertex> getVertices() {
                return this.vertices;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Area) {
                        Area area = (Area) obj;
                        if (Intrinsics.areEqual(this.name, area.name) && Intrinsics.areEqual(this.state, area.state) && Intrinsics.areEqual(this.vertices, area.vertices)) {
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
                // With name hash n, state hash s and vertices hash v the result is (n * 31 + s) *
                // 31 + v; each null field contributes 0, so an Area with all fields null hashes to
                // 0.
                int hashCode = (str != null ? str.hashCode() : 0) * 31;
                MotionAreaState motionAreaState = this.state;
                int hashCode2 = (hashCode + (motionAreaState != null ? motionAreaState.hashCode() : 0)) * 31;
                List<Vertex> list = this.vertices;
                if (list != null) {
                    i = list.hashCode();
                }
                return hashCode2 + i;
            }

            @Override
            public String toString() {
                StringBuilder r = new StringBuilder("MotionArea(name=");
                r.append(this.name);
                r.append(", state=");
                r.append(this.state);
                r.append(", vertices=");
                r.append(this.vertices);
                r.append(")");
                return r.toString();
            }
        }

        public Areas(int i, List<Area> list) {
            this.sensitivity = i;
            this.areas = list;
        }

        public final List<Area> getAreas() {
            return this.areas;
        }

        public final int getSensitivity() {
            return this.sensitivity;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Areas) {
                    Areas areas2 = (Areas) obj;
                    // The int sensitivity is compared first, so the list comparison runs only when
                    // sensitivities match.
                    if (this.sensitivity == areas2.sensitivity && Intrinsics.areEqual(this.areas, areas2.areas)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example sensitivity 2 with null areas hashes to 2 * 31 + 0 = 62; int arithmetic
            // wraps silently on overflow.
            int i = this.sensitivity * 31;
            List<Area> list = this.areas;
            return i + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Prints as MotionAreas(sensitivity=..., areas=[...]), with each area formatted by
            // Area.toString as MotionArea(...).
            StringBuilder r = new StringBuilder("MotionAreas(sensitivity=");
            r.append(this.sensitivity);
            r.append(", areas=");
            r.append(this.areas);
            r.append(")");
            return r.toString();
        }
    }

    public MotionSettings2() {
    }
}
