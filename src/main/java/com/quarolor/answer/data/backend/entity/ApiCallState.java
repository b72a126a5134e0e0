/*
 * Maps four call-state strings onto two states, and on writing Gson emits only ringing or
 * timed_out.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

public enum ApiCallState {

    @SerializedName(value = "ringing", alternate = {"connected"})
    LIVE(),

    @SerializedName(value = "timed_out", alternate = {"completed"})
    EXPIRED()
}
