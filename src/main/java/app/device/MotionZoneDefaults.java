/*
 * Shared fallback motion area named "default", in NOT_DEFINED state, whose eight vertices all
 * reuse one origin point at (0, 0).
 */
package app.device;

import com.quarolor.answer.device.MotionAreaState;

public final class MotionZoneDefaults {
    public static final Vertex origin = new Vertex(0.0d, 0.0d);
    public static final MotionSettings2.Areas.Area defaultMotionZones = new MotionSettings2.Areas.Area("default", MotionAreaState.NOT_DEFINED, kotlin.collections.ArraysKt.asList(new Vertex[]{origin, origin, origin, origin, origin, origin, origin, origin}));
}
