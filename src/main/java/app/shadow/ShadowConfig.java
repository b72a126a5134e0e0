/*
 * Holds the shadow settings a ShadowView child reports: blur radius, x and y offsets, and the
 * shape whose outline casts the shadow. Equality and hashing cover all four fields, so configs
 * with equal numbers and equal paths compare equal.
 */
package app.shadow;

import d.a.c.a.shape.PathShape;
import kotlin.jvm.internal.Intrinsics;

public final class ShadowConfig {
    /**
     * Zero makes ShadowDrawer skip the child; otherwise the radius pads each side of the shadow
     * bitmap.
     */
    public int shadowRadius;
    /**
     * Offsets may be negative; ShadowDrawer grows its bitmap by their absolute value.
     */
    public int shadowOffsetX;
    public int shadowOffsetY;
    public final PathShape shadowPath;

    public ShadowConfig(int shadowRadius, int shadowOffsetX, int shadowOffsetY, PathShape shadowPath) {
        Intrinsics.checkNotNullParameter(shadowPath, "shadowPath");
        this.shadowRadius = shadowRadius;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        this.shadowPath = shadowPath;
    }

    @Override
    public int hashCode() {
        // Example: radius 4 and offsets 0 and 2 give ((4*31+0)*31+2)*31 = 119226 before the path's
        // hash is added.
        int i = ((((this.shadowRadius * 31) + this.shadowOffsetX) * 31) + this.shadowOffsetY) * 31;
        PathShape pathShape = this.shadowPath;
        return i + (pathShape != null ? pathShape.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ShadowConfig(shadowRadius=" + this.shadowRadius + ", shadowOffsetX=" + this.shadowOffsetX + ", shadowOffsetY=" + this.shadowOffsetY + ", shadowPath=" + this.shadowPath + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShadowConfig) {
                ShadowConfig shadowConfig = (ShadowConfig) obj;
                // All four fields must match; the path is compared through Intrinsics.areEqual,
                // that is, its own equals.
                if (this.shadowRadius != shadowConfig.shadowRadius || this.shadowOffsetX != shadowConfig.shadowOffsetX || this.shadowOffsetY != shadowConfig.shadowOffsetY || !Intrinsics.areEqual(this.shadowPath, shadowConfig.shadowPath)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
