/*
 * Maps the plural dings and motions strings to notification kinds.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

public enum ApiDingNotificationKind {

    @SerializedName("dings")
    DINGS(),

    @SerializedName("motions")
    MOTIONS()
}
