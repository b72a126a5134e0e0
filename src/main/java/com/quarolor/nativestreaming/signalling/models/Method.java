/*
 * Signalling message methods, each serialized by Gson under the lowercase snake_case name in its
 * annotation, such as live_view or activate_session, rather than under the constant name. Renaming
 * a constant therefore leaves its wire name unchanged, and a name outside these thirteen is read
 * by Gson's enum handling as null.
 */
package com.quarolor.nativestreaming.signalling.models;

import com.google.gson.annotations.SerializedName;

public enum Method {

    @SerializedName("live_view")
    LIVE_VIEW,
    @SerializedName("playback")
    PLAYBACK,
    @SerializedName("session_created")
    SESSION_CREATED,
    @SerializedName("ping")
    PING,
    @SerializedName("pong")
    PONG,
    @SerializedName("sdp")
    SDP,
    @SerializedName("ice")
    ICE,
    @SerializedName("activate_session")
    ACTIVATE_SESSION,
    @SerializedName("stream_options")
    STREAM_OPTIONS,
    @SerializedName("camera_options")
    CAMERA_OPTIONS,
    @SerializedName("timed_metadata")
    TIMED_METADATA,
    @SerializedName("notification")
    NOTIFICATION,
    @SerializedName("close")
    CLOSE
}
