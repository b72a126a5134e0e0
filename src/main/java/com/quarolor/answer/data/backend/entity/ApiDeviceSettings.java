/*
 * Holds a device's settings block as decoded by Gson, with JSON names given by SerializedName, and
 * adds value-class helpers: positional component getters, copy with an optional bitmask of fields
 * to keep, and field-by-field equals, hashCode and toString. Only apiMotionZones can change after
 * construction; it has no SerializedName and is filled after parsing by the device deserializer
 * through setApiMotionZones.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import shared.data.remote.backend.entity.device.ApiMotionZones;
import shared.data.remote.video.VideoSettings;

/**
 * JSON encoding and decoding
 */
public final class ApiDeviceSettings {

    /**
     * A vod_status string matching none of these four decodes to null, not to any constant.
     */
    public enum VodStatus {
        @SerializedName(value = "disabled")
        DISABLED,

        @SerializedName(value = "enable_pending")
        ENABLE_PENDING,

        @SerializedName(value = "suspended")
        SUSPENDED,

        @SerializedName(value = "enabled")
        ENABLED
    }

    @SerializedName("motion_detection_enabled")
    private final Boolean motionDetectionEnabled;

    @SerializedName(value = "video_settings")
    private final VideoSettings videoSettings;

    @SerializedName("vod_status")
    private final VodStatus vodStatus;

    /**
     * It takes part in equals and hashCode while staying mutable, so changing it on an object
     * already used as a hash key changes that key's hash.
     */
    private ApiMotionZones apiMotionZones;

    public ApiDeviceSettings( VodStatus vodStatus,
                             Boolean motionDetectionEnabled,
                              ApiMotionZones apiMotionZones,
                             VideoSettings videoSettings) {

        this.vodStatus = vodStatus;
        this.motionDetectionEnabled = motionDetectionEnabled;
        this.apiMotionZones = apiMotionZones;
        this.videoSettings = videoSettings;
    }

    public ApiMotionZones getApiMotionZones() {
        return this.apiMotionZones;
    }

    public Boolean getMotionDetectionEnabled() {
        return this.motionDetectionEnabled;
    }

    public VideoSettings getVideoSettings() {
        return this.videoSettings;
    }

    public VodStatus getVodStatus() {
        return this.vodStatus;
    }

    public void setApiMotionZones( ApiMotionZones hashMap) {
        this.apiMotionZones = hashMap;
    }

    /**
     * Each set bit in i takes that field from the source instead of the argument: 1 vodStatus, 2
     * motionDetectionEnabled, 4 apiMotionZones, 8 videoSettings. For i = 5, vodStatus and
     * apiMotionZones come from the source while bool and videoSettings are used as passed; obj is
     * ignored.
     */
    public static ApiDeviceSettings copy$default(ApiDeviceSettings apiDeviceSettings, VodStatus vodStatus, Boolean bool, ApiMotionZones hashMap, VideoSettings videoSettings, int i, Object obj) {
        if ((i & 1) != 0) {
            vodStatus = apiDeviceSettings.vodStatus;
        }
        if ((i & 2) != 0) {
            bool = apiDeviceSettings.motionDetectionEnabled;
        }
        if ((i & 4) != 0) {
            hashMap = apiDeviceSettings.apiMotionZones;
        }
        if ((i & 8) != 0) {
            videoSettings = apiDeviceSettings.videoSettings;
        }
        return apiDeviceSettings.copy(vodStatus, bool, hashMap, videoSettings);
    }

    /**
     * component1 to component4 follow the constructor's parameter order, not the order the fields
     * are declared in.
     */
    public final VodStatus component1() {
        return this.vodStatus;
    }

    public final Boolean component2() {
        return this.motionDetectionEnabled;
    }

    public final ApiMotionZones component3() {
        return this.apiMotionZones;
    }

    public final VideoSettings component4() {
        return this.videoSettings;
    }

    /**
     * Builds a new instance, but the field objects are the same references as those passed in, not
     * copies.
     */
    public final ApiDeviceSettings copy(VodStatus vodStatus, Boolean bool, ApiMotionZones hashMap, VideoSettings videoSettings) {
        return new ApiDeviceSettings(vodStatus, bool, hashMap, videoSettings);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiDeviceSettings) {
                ApiDeviceSettings apiDeviceSettings = (ApiDeviceSettings) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // null fields compare without throwing.
                if (Intrinsics.areEqual(this.vodStatus, apiDeviceSettings.vodStatus) && Intrinsics.areEqual(this.motionDetectionEnabled, apiDeviceSettings.motionDetectionEnabled) && Intrinsics.areEqual(this.apiMotionZones, apiDeviceSettings.apiMotionZones) && Intrinsics.areEqual(this.videoSettings, apiDeviceSettings.videoSettings)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        VodStatus vodStatus = this.vodStatus;
        // Folds the four hashes in constructor order with multiplier 31 and nulls as 0, giving
        // ((h1*31 + h2)*31 + h3)*31 + h4, so all fields null gives 0.
        int i = (vodStatus != null ? vodStatus.hashCode() : 0) * 31;
        Boolean bool = this.motionDetectionEnabled;
        int hashCode = (i + (bool != null ? bool.hashCode() : 0)) * 31;
        ApiMotionZones hashMap = this.apiMotionZones;
        int hashCode2 = (hashCode + (hashMap != null ? hashMap.hashCode() : 0)) * 31;
        VideoSettings videoSettings = this.videoSettings;
        return hashCode2 + (videoSettings != null ? videoSettings.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ApiDeviceSettings(vodStatus=");
        sb.append(this.vodStatus);
        sb.append(", motionDetectionEnabled=");
        sb.append(this.motionDetectionEnabled);
        sb.append(", apiMotionZones=");
        sb.append(this.apiMotionZones);
        sb.append(", videoSettings=");
        sb.append(this.videoSettings);
        sb.append(")");
        return sb.toString();
    }
}
