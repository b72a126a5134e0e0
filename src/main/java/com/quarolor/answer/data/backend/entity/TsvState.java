/*
 * Gson maps the JSON strings email, totp and sms to these constants.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

public enum TsvState {
    @SerializedName("email")
    EMAIL,
    @SerializedName("totp")
    TOTP,
    @SerializedName("sms")
    SMS
}
