/*
 * Immutable holder of a device's stored settings: VOD status, motion zones and areas, the
 * motion-detection flag and video settings. It can be built with explicit values or through the
 * mask constructor. The no-argument constructor goes through the mask path with every bit set, so
 * an empty PrefSettings has VOD status DISABLED and all other fields null.
 */
package com.quarolor.answer.data.storage.entity;

import com.quarolor.answer.domain.entity.Device;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.common.video.VideoSettings;

public final class PrefSettings {
    private final Device.Settings.VodStatus vodStatus;
    private final Device.MotionZonesParams.MotionZones motionZones;
    private final Device.MotionZonesParams.MotionAreas motionAreas;
    private final Boolean motionDetectionEnabled;
    private final VideoSettings videoSettings;

    /**
     * After the no-argument constructor this is DISABLED, but the full constructor accepts and
     * stores null.
     */
    public Device.Settings.VodStatus getVodStatus() {
        return this.vodStatus;
    }

    public Device.MotionZonesParams.MotionZones getMotionZones() {
        return this.motionZones;
    }

    public Device.MotionZonesParams.MotionAreas getMotionAreas() {
        return this.motionAreas;
    }

    /**
     * A boxed Boolean, so it can be null, and both default paths leave it null.
     */
    public Boolean getMotionDetectionEnabled() {
        return this.motionDetectionEnabled;
    }

    public VideoSettings getVideoSettings() {
        return this.videoSettings;
    }

    /**
     * Assigns each argument directly without checks; nulls are stored as given.
     */
    public PrefSettings(Device.Settings.VodStatus vodStatus, Device.MotionZonesParams.MotionZones motionZones, Device.MotionZonesParams.MotionAreas motionAreas, Boolean motionDetectionEnabled, VideoSettings videoSettings) {
        this.vodStatus = vodStatus;
        this.motionZones = motionZones;
        this.motionAreas = motionAreas;
        this.motionDetectionEnabled = motionDetectionEnabled;
        this.videoSettings = videoSettings;
    }

    // Applies default values for the parameters whose bits are set in the mask.
    public PrefSettings(Device.Settings.VodStatus vodStatus, Device.MotionZonesParams.MotionZones motionZones, Device.MotionZonesParams.MotionAreas motionAreas, Boolean motionDetectionEnabled, VideoSettings videoSettings, int mask, DefaultConstructorMarker marker) {
        // Bit values map to parameters in order: 1 vodStatus, 2 motionZones, 4 motionAreas, 8
        // motionDetectionEnabled, 16 videoSettings. A masked vodStatus becomes VodStatus.DISABLED
        // rather than null, while the others become null. Example: mask 5 (1 + 4) gives DISABLED
        // and null areas and keeps the passed zones, flag and video settings. The marker is not
        // read.
        this((mask & 1) != 0 ? Device.Settings.VodStatus.DISABLED:
                vodStatus,
                (mask & 2) != 0 ? null : motionZones,
                (mask & 4) != 0 ? null : motionAreas,
                (mask & 8) != 0 ? null : motionDetectionEnabled,
                (mask & 16) != 0 ? null : videoSettings);
    }

    public PrefSettings() {
        // 31 is 1 + 2 + 4 + 8 + 16, so every passed null is replaced by its default: vodStatus
        // becomes DISABLED and the other four stay null.
        this((Device.Settings.VodStatus) null,
                (Device.MotionZonesParams.MotionZones) null,
                (Device.MotionZonesParams.MotionAreas) null,
                (Boolean) null,
                (VideoSettings) null, 31, (DefaultConstructorMarker) null);
    }

}
