/*
 * Names the kind of a ding with a string. Fixed kinds are singleton subclasses with preset names,
 * and CustomKind carries any other name.
 */
package app.ding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DingKind {
    /**
     * Set once through the base constructor; subclasses pass their preset string here.
     */
    public final String kindName;

    public static final class CustomKind extends DingKind {

        public CustomKind(String str) {
            super(str, null);
            Intrinsics.checkNotNullParameter(str, "kindName");
        }

        @Override
        public final boolean equals(Object obj) {
            // Any object that is not a CustomKind becomes null, and a non-null kindName never
            // equals null, so the result is false. For example, new CustomKind("x") equals another
            // CustomKind("x"). However, new CustomKind("motion") does not equal
            // MotionKind.INSTANCE, even though both carry the name "motion".
            DingKind dingKind = (CustomKind) (!(obj instanceof CustomKind) ? null : obj);
            return Intrinsics.areEqual(this.kindName, dingKind != null ? dingKind.kindName : null);
        }

        @Override
        public final int hashCode() {
            return this.kindName.hashCode();
        }
    }

    /**
     * The fixed kinds keep Object identity equality, so they are compared by their shared
     * INSTANCE.
     */
    public static final class DingKindDing extends DingKind {
        public static final DingKindDing INSTANCE = new DingKindDing();

        public DingKindDing() {
            super("ding", null);
        }
    }

    public static final class DoorActivityKind extends DingKind {
        public static final DoorActivityKind INSTANCE = new DoorActivityKind();

        public DoorActivityKind() {
            super("door_activity", null);
        }
    }

    public static final class InvalidKind extends DingKind {
        public static final InvalidKind INSTANCE = new InvalidKind();

        public InvalidKind() {
            super("invalid", null);
        }
    }

    public static final class MotionKind extends DingKind {
        public static final MotionKind INSTANCE = new MotionKind();

        public MotionKind() {
            super("motion", null);
        }
    }

    public static final class OnDemandKind extends DingKind {
        public static final OnDemandKind INSTANCE = new OnDemandKind();

        public OnDemandKind() {
            super("on_demand", null);
        }
    }

    public static final class OnDemandLinkKind extends DingKind {
        public static final OnDemandLinkKind INSTANCE = new OnDemandLinkKind();

        public OnDemandLinkKind() {
            super("on_demand_link", null);
        }
    }

    public DingKind(String str, DefaultConstructorMarker marker) {
        this.kindName = str;
    }
}
