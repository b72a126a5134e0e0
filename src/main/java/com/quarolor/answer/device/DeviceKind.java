/*
 * Maps each device type name used in JSON to an enum constant carrying a fixed set of
 * DeviceCapability values, built once from its constructor arguments. Callers ask getCapabilities
 * which features a kind has instead of testing constants one by one. The "unknown" name maps to
 * UNKNOWN, which DeviceKindAdapter also returns when a name is not recognised.
 */
package com.quarolor.answer.device;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.ArraysKt;

import java.util.Set;

public enum DeviceKind {
    /**
     * The only kind with RING_ALERTS but no MOTION_ALERTS.
     */
    @SerializedName("doorbot")
    DOORBOT(DeviceCapability.BATTERY, DeviceCapability.RING_ALERTS),

    @SerializedName("doorbell")
    DOORBELL(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    @SerializedName("doorbell_v3")
    DOORBELL_V3(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    @SerializedName("doorbell_v4")
    DOORBELL_V4(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    /**
     * Unlike DOORBELL, DOORBELL_V3 and DOORBELL_V4, this version has BATTERY without WIRED.
     */
    @SerializedName("doorbell_v5")
    DOORBELL_V5(DeviceCapability.BATTERY, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    @SerializedName("doorbell_scallop")
    SCALLOP(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    @SerializedName("doorbell_scallop_lite")
    SCALLOP_LITE(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    @SerializedName("doorbell_oyster")
    OYSTER(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    @SerializedName("doorbell_portal")
    PORTAL(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    @SerializedName("cocoa_doorbell")
    SMORE(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    // no battery
    @SerializedName("lpd_v1")
    DOORBELL_PRO_V1(DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),
    @SerializedName("lpd_v2")
    DOORBELL_PRO_V2(DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),
    @SerializedName("lpd_v4")
    JELLYFISH(DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),
    @SerializedName("jbox_v1")
    DOORBELL_ELITE(DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),
    @SerializedName("doorbell_graham_cracker")
    GRAHAM_CRACKER(DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS, DeviceCapability.RING_ALERTS),

    /**
     * Stick-up kinds have no RING_ALERTS, so a ring-alert check leaves them out.
     */
    @SerializedName("stickup_cam")
    STICKUP_CAM(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    @SerializedName("stickup_cam_v3")
    STICKUP_CAM_V3(DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    @SerializedName("stickup_cam_lunar")
    LUNAR(DeviceCapability.SIREN, DeviceCapability.BATTERY, DeviceCapability.MOTION_ALERTS),
    @SerializedName("stickup_cam_elite")
    ORION(DeviceCapability.SIREN, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    @SerializedName("stickup_cam_mini")
    HAZELNUT(DeviceCapability.SIREN, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    /**
     * The only kind that combines SIREN with both BATTERY and WIRED.
     */
    @SerializedName("cocoa_camera")
    COCOA(DeviceCapability.SIREN, DeviceCapability.BATTERY, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),

    // stick-up cam
    @SerializedName("stickup_cam_v4")
    SPOTLIGHT_CAM_BATTERY(DeviceCapability.SIREN, DeviceCapability.LIGHTS, DeviceCapability.TWO_BATTERIES, DeviceCapability.MOTION_ALERTS),
    // spotlight cam
    @SerializedName("hp_cam_v2")
    SPOTLIGHT_CAM_WIRED(DeviceCapability.SIREN, DeviceCapability.LIGHTS, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    @SerializedName("spotlightw_v2")
    SPOTLIGHT_CAM_WIRED_V2(DeviceCapability.SIREN, DeviceCapability.LIGHTS, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    // floodlight cam
    @SerializedName("hp_cam_v1")
    FLOODLIGHT_CAM(DeviceCapability.SIREN, DeviceCapability.LIGHTS, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    /**
     * FLOODLIGHT_CAM, FLOODLIGHT_CAM_V2, MARLIN, GOLDFISH and both wired spotlight kinds share the
     * same four capabilities, so only the constant itself tells them apart.
     */
    @SerializedName("floodlight_v2")
    FLOODLIGHT_CAM_V2(DeviceCapability.SIREN, DeviceCapability.LIGHTS, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    @SerializedName("floodlight_pro")
    MARLIN(DeviceCapability.SIREN, DeviceCapability.LIGHTS, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    @SerializedName("cocoa_floodlight")
    GOLDFISH(DeviceCapability.SIREN, DeviceCapability.LIGHTS, DeviceCapability.WIRED, DeviceCapability.MOTION_ALERTS),
    /**
     * Holds only MOTION_ALERTS, so an unrecognised device offers motion alerts and nothing else.
     */
    @SerializedName("unknown")
    UNKNOWN(DeviceCapability.MOTION_ALERTS);

    private final Set<DeviceCapability> capabilities;

    /**
     * ArraysKt.toSet drops duplicate arguments and keeps their order for iteration.
     */
    DeviceKind(DeviceCapability... capabilities) {
        this.capabilities = ArraysKt.toSet(capabilities);
    }

    /**
     * Returns the stored set itself, shared by every caller of this constant. contains(BATTERY) is
     * false for SPOTLIGHT_CAM_BATTERY, which carries TWO_BATTERIES instead, so a battery check
     * needs to test both.
     */
    public final Set<DeviceCapability> getCapabilities() {
        return this.capabilities;
    }
}
