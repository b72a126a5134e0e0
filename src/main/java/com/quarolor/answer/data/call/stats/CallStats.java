/*
 * Holds the measurements of one call session as a flat record that Gson maps to JSON through the
 * SerializedName key on each field. Timestamps and durations are kept as strings and ids as Long.
 * Packet loss and bandwidth figures are Float min, average and max triples for each audio or video
 * direction. Each of these starts null and is filled through its setter. Only three fields have
 * fixed or default content: the log format version, the debug flag and the last streaming state.
 * The hang-up constants are plain strings a caller can store in hangUpReason, and the Companion
 * holds no members.
 */
package com.quarolor.answer.data.call.stats;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CallStats {

    /**
     * Copied into clientLogVersion on every instance, so each serialized record reports format
     * "1.15" unless this constant changes.
     */
    public static final String CLIENT_LOG_VERSION = "1.15";

    /**
     * These are -1 markers in the string, float and long forms used by the fields below; no field
     * here is initialized to them, so unset fields stay null instead.
     */
    public static final String UNDEFINED_VALUE = "-1";
    public static final float UNDEFINED_BANDWIDTH = -1.0F;
    public static final float UNDEFINED_LOSS = -1.0F;
    public static final long UNDEFINED = -1L;

    /**
     * Plain string constants, not an enum, so hangUpReason accepts any string; the HangUpReason
     * annotation below adds no runtime check.
     */
    public static final String HANG_UP_BY_LOCAL = "local";
    public static final String HANG_UP_BY_LOCAL_DECLINE = "decline";
    public static final String HANG_UP_BY_REMOTE = "remote";
    public static final String HANG_UP_BY_TIMEOUT = "background_timeout";
    public static final String HANG_UP_BY_LINPHONE_CALL_CREATION_FAILED = "linphone_failed";
    public static final String HANG_UP_BY_UNSUPPORTED_VERSION = "unsupported_version";
    public static final String HANG_UP_BY_UNKNOWN_REASON = "reason_unknown";
    public static final String HANG_UP_DEVICE_ENCRYPTED = "device_encrypted";

    /**
     * Static holder instance; Companion declares nothing beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Times are stored as strings in whatever format the caller writes, and this class neither
     * parses nor compares them.
     */
    @SerializedName("app_open_time")
    private String appOpenTime;
    @SerializedName("call_window_open_time")
    private String callWindowOpenTime;
    @SerializedName("notification_received_time")
    private String notificationReceivedTime;
    @SerializedName("notification_attended_time")
    private String notificationAttendedTime;
    @SerializedName("answer_click_time")
    private String answerClickTime;
    @SerializedName("vod_requested_time")
    private String vodRequestedTime;
    /**
     * The keys ding_info_requested and ding_info_received have no _time suffix, unlike the other
     * time keys; the keys must stay as written for the JSON to keep its shape.
     */
    @SerializedName("ding_info_requested")
    private String dingInfoRequested;
    @SerializedName("ding_info_received")
    private String dingInfoReceived;
    @SerializedName("initialized_time")
    private String initializedTime;
    /**
     * Also a string, so the caller sets the unit and format of the length.
     */
    @SerializedName("call_length")
    private String callLength;
    /**
     * hangUpReason and hangUpCode are separate free strings, and setting one does not touch the
     * other.
     */
    @SerializedName("hang_up_reason")
    private String hangUpReason;
    @SerializedName("hang_up_code")
    private String hangUpCode;
    /**
     * Boxed so an unset id stays null; with Gson's default settings, null fields are left out of
     * the JSON rather than written as null.
     */
    @SerializedName("ding_id")
    private Long dingId;
    @SerializedName("doorbot_id")
    private Long doorbotId;
    /**
     * The JSON key is offset, not the field name, so only the annotation value decides what the
     * receiver sees.
     */
    @SerializedName("offset")
    private String timeOffset;
    @SerializedName("first_video_frame_time")
    private String firstVideoFrameTime;
    @SerializedName("hang_up_time")
    private String hangUpTime;
    /**
     * A single free-form error string; nothing here builds it from CallState.
     */
    @SerializedName("error")
    private String error;
    /**
     * Serialized under the key device_id, not under the Java field name.
     */
    @SerializedName("device_id")
    private String deviceHardwareId;
    @SerializedName("device_kind")
    private String deviceKind;
    /**
     * Holds a string, not a CallFlow, so callers convert the flow themselves, for example with
     * CallFlow.getValue or getAnalyticsValue.
     */
    @SerializedName("flow")
    private String callFlow;
    /**
     * Float triples give the min, avg and max packet loss for audio here and for video below; each
     * is set independently, so nothing enforces min <= avg <= max.
     */
    @SerializedName("min_packet_loss_rate_audio")
    private Float minLossAudio;
    @SerializedName("avg_packet_loss_rate_audio")
    private Float avgLossAudio;
    @SerializedName("max_packet_loss_rate_audio")
    private Float maxLossAudio;
    @SerializedName("min_packet_loss_rate_video")
    private Float minLossVideo;
    @SerializedName("avg_packet_loss_rate_video")
    private Float avgLossVideo;
    @SerializedName("max_packet_loss_rate_video")
    private Float maxLossVideo;
    /**
     * Another timestamp string, placed among the loss and bandwidth figures but serialized like
     * the other times.
     */
    @SerializedName("video_rtp_data_time")
    private String videoRTPDataTime;
    /**
     * Bandwidth triples for audio and video in and for audio out; as with loss, a null member is
     * left out of the JSON, while a set one is written as a number.
     */
    @SerializedName("min_bandwidth_audio_in")
    private Float minBandwidthAudioIn;
    @SerializedName("avg_bandwidth_audio_in")
    private Float avgBandwidthAudioIn;
    @SerializedName("max_bandwidth_audio_in")
    private Float maxBandwidthAudioIn;
    @SerializedName("min_bandwidth_video_in")
    private Float minBandwidthVideoIn;
    @SerializedName("avg_bandwidth_video_in")
    private Float avgBandwidthVideoIn;
    @SerializedName("max_bandwidth_video_in")
    private Float maxBandwidthVideoIn;
    @SerializedName("min_bandwidth_audio_out")
    private Float minBandwidthAudioOut;
    @SerializedName("avg_bandwidth_audio_out")
    private Float avgBandwidthAudioOut;
    @SerializedName("max_bandwidth_audio_out")
    private Float maxBandwidthAudioOut;
    /**
     * Final, set from CLIENT_LOG_VERSION and given no setter; Gson still writes final fields, so
     * client_log_format_version is present in every record.
     */
    @SerializedName("client_log_format_version")
    private final String clientLogVersion = CLIENT_LOG_VERSION;
    /**
     * Primitive, so it defaults to false and, unlike the boxed fields, is always written; no
     * setter exists, so it changes only through deserialization.
     */
    @SerializedName("is_debug")
    private boolean isDebug;
    @SerializedName("ding_kind")
    private String dingKind;
    /**
     * Starts as "Idle" from CallState.Idle rather than null, so a record sent before any state
     * change still reports a state.
     */
    @SerializedName("last_live_streaming_state")
    private String lastCallState = CallState.Idle.INSTANCE.getAnalyticsValue();

    @SerializedName("settings_live_view_tap")
    private String settingsLiveViewTap;

    public final String getAppOpenTime() {
        return appOpenTime;
    }

    public final void setAppOpenTime(String appOpenTime) {
        this.appOpenTime = appOpenTime;
    }

    public final String getCallWindowOpenTime() {
        return callWindowOpenTime;
    }

    public final void setCallWindowOpenTime(String callWindowOpenTime) {
        this.callWindowOpenTime = callWindowOpenTime;
    }

    public final String getNotificationReceivedTime() {
        return notificationReceivedTime;
    }

    public final void setNotificationReceivedTime(String notificationReceivedTime) {
        this.notificationReceivedTime = notificationReceivedTime;
    }

    public final String getNotificationAttendedTime() {
        return notificationAttendedTime;
    }

    public final void setNotificationAttendedTime(String notificationAttendedTime) {
        this.notificationAttendedTime = notificationAttendedTime;
    }

    public final String getAnswerClickTime() {
        return answerClickTime;
    }

    public final void setAnswerClickTime(String answerClickTime) {
        this.answerClickTime = answerClickTime;
    }

    public final String getVodRequestedTime() {
        return vodRequestedTime;
    }

    public final void setVodRequestedTime(String vodRequestedTime) {
        this.vodRequestedTime = vodRequestedTime;
    }

    public final String getDingInfoRequested() {
        return dingInfoRequested;
    }

    public final void setDingInfoRequested(String dingInfoRequested) {
        this.dingInfoRequested = dingInfoRequested;
    }

    public final String getDingInfoReceived() {
        return dingInfoReceived;
    }

    public final void setDingInfoReceived(String dingInfoReceived) {
        this.dingInfoReceived = dingInfoReceived;
    }

    public final String getInitializedTime() {
        return initializedTime;
    }

    public final void setInitializedTime(String initializedTime) {
        this.initializedTime = initializedTime;
    }

    public final String getCallLength() {
        return callLength;
    }

    public final void setCallLength(String callLength) {
        this.callLength = callLength;
    }

    /**
     * Returns the stored reason as is, so after setHangUpReason(HANG_UP_BY_REMOTE) it returns
     * "remote".
     */
    public final String getHangUpReason() {
        return hangUpReason;
    }

    public final void setHangUpReason(String hangUpReason) {
        this.hangUpReason = hangUpReason;
    }

    public final String getHangUpCode() {
        return hangUpCode;
    }

    public final void setHangUpCode(String hangUpCode) {
        this.hangUpCode = hangUpCode;
    }

    public final Long getDingId() {
        return dingId;
    }

    public final void setDingId(Long dingId) {
        this.dingId = dingId;
    }

    public final Long getDoorbotId() {
        return doorbotId;
    }

    public final void setDoorbotId(Long doorbotId) {
        this.doorbotId = doorbotId;
    }

    public final String getError() {
        return error;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final String getFirstVideoFrameTime() {
        return firstVideoFrameTime;
    }

    public final void setFirstVideoFrameTime(String firstVideoFrameTime) {
        this.firstVideoFrameTime = firstVideoFrameTime;
    }

    public final String getTimeOffset() {
        return timeOffset;
    }

    public final void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public final String getDeviceHardwareId() {
        return deviceHardwareId;
    }

    public final void setDeviceHardwareId(String deviceHardwareId) {
        this.deviceHardwareId = deviceHardwareId;
    }

    public final String getHangUpTime() {
        return hangUpTime;
    }

    public final void setHangUpTime(String hangUpTime) {
        this.hangUpTime = hangUpTime;
    }

    public final String getDeviceKind() {
        return deviceKind;
    }

    public final void setDeviceKind(String deviceKind) {
        this.deviceKind = deviceKind;
    }

    public final String getCallFlow() {
        return callFlow;
    }

    public final void setCallFlow(String callFlow) {
        this.callFlow = callFlow;
    }

    public final Float getMinLossAudio() {
        return minLossAudio;
    }

    /**
     * There is no range check, so a negative value such as UNDEFINED_LOSS is stored as given.
     */
    public final void setMinLossAudio(Float minLossAudio) {
        this.minLossAudio = minLossAudio;
    }

    public final Float getAvgLossAudio() {
        return avgLossAudio;
    }

    public final void setAvgLossAudio(Float avgLossAudio) {
        this.avgLossAudio = avgLossAudio;
    }

    public final Float getMaxLossAudio() {
        return maxLossAudio;
    }

    public final void setMaxLossAudio(Float maxLossAudio) {
        this.maxLossAudio = maxLossAudio;
    }

    public final Float getMinLossVideo() {
        return minLossVideo;
    }

    public final void setMinLossVideo(Float minLossVideo) {
        this.minLossVideo = minLossVideo;
    }

    public final Float getAvgLossVideo() {
        return avgLossVideo;
    }

    public final void setAvgLossVideo(Float avgLossVideo) {
        this.avgLossVideo = avgLossVideo;
    }

    public final Float getMaxLossVideo() {
        return maxLossVideo;
    }

    public final void setMaxLossVideo(Float maxLossVideo) {
        this.maxLossVideo = maxLossVideo;
    }

    public final String getVideoRTPDataTime() {
        return videoRTPDataTime;
    }

    public final void setVideoRTPDataTime(String videoRTPDataTime) {
        this.videoRTPDataTime = videoRTPDataTime;
    }

    public final Float getMinBandwidthAudioIn() {
        return minBandwidthAudioIn;
    }

    public final void setMinBandwidthAudioIn(Float minBandwidthAudioIn) {
        this.minBandwidthAudioIn = minBandwidthAudioIn;
    }

    public final Float getAvgBandwidthAudioIn() {
        return avgBandwidthAudioIn;
    }

    public final void setAvgBandwidthAudioIn(Float avgBandwidthAudioIn) {
        this.avgBandwidthAudioIn = avgBandwidthAudioIn;
    }

    public final Float getMaxBandwidthAudioIn() {
        return maxBandwidthAudioIn;
    }

    public final void setMaxBandwidthAudioIn(Float maxBandwidthAudioIn) {
        this.maxBandwidthAudioIn = maxBandwidthAudioIn;
    }

    public final Float getMinBandwidthVideoIn() {
        return minBandwidthVideoIn;
    }

    public final void setMinBandwidthVideoIn(Float minBandwidthVideoIn) {
        this.minBandwidthVideoIn = minBandwidthVideoIn;
    }

    public final Float getAvgBandwidthVideoIn() {
        return avgBandwidthVideoIn;
    }

    public final void setAvgBandwidthVideoIn(Float avgBandwidthVideoIn) {
        this.avgBandwidthVideoIn = avgBandwidthVideoIn;
    }

    public final Float getMaxBandwidthVideoIn() {
        return maxBandwidthVideoIn;
    }

    public final void setMaxBandwidthVideoIn(Float maxBandwidthVideoIn) {
        this.maxBandwidthVideoIn = maxBandwidthVideoIn;
    }

    public final Float getMinBandwidthAudioOut() {
        return minBandwidthAudioOut;
    }

    public final void setMinBandwidthAudioOut(Float minBandwidthAudioOut) {
        this.minBandwidthAudioOut = minBandwidthAudioOut;
    }

    public final Float getAvgBandwidthAudioOut() {
        return avgBandwidthAudioOut;
    }

    public final void setAvgBandwidthAudioOut(Float avgBandwidthAudioOut) {
        this.avgBandwidthAudioOut = avgBandwidthAudioOut;
    }

    public final Float getMaxBandwidthAudioOut() {
        return maxBandwidthAudioOut;
    }

    public final void setMaxBandwidthAudioOut(Float maxBandwidthAudioOut) {
        this.maxBandwidthAudioOut = maxBandwidthAudioOut;
    }

    /**
     * Always returns "1.15" through the final field initialized from CLIENT_LOG_VERSION.
     */
    public final String getClientLogVersion() {
        return clientLogVersion;
    }

    /**
     * Read-only here; false unless the object came from JSON carrying is_debug true.
     */
    public final boolean isDebug() {
        return isDebug;
    }

    /**
     * Field initializers do all the setup: the version and last state get their defaults, and
     * every other field is null or false.
     */
    public CallStats() {
    }

    public final String getLastCallState() {
        return lastCallState;
    }

    /**
     * Accepts any string, including null; null replaces the Idle default and, under Gson defaults,
     * drops the key from the JSON.
     */
    public final void setLastCallState(String lastCallState) {
        this.lastCallState = lastCallState;
    }

    public final String getDingKind() {
        return dingKind;
    }

    public final void setDingKind(String dingKind) {
        this.dingKind = dingKind;
    }

    public final String getSettingsLiveViewTap() {
        return settingsLiveViewTap;
    }

    public final void setSettingsLiveViewTap(String settingsLiveViewTap) {
        this.settingsLiveViewTap = settingsLiveViewTap;
    }

    /**
     * Has SOURCE retention and no members, so it is discarded at compile time and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HangUpReason {}

    /**
     * Has no fields or methods; the public constructor ignores its marker argument and delegates
     * to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
