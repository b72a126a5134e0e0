/*
 * Motion area states that Gson reads and writes as the strings "0", "1" and "2".
 */
package com.quarolor.answer.device;

import com.google.gson.annotations.SerializedName;

public enum MotionAreaState {
    @SerializedName("0")
    NOT_DEFINED,
    @SerializedName("1")
    INACTIVE,
    @SerializedName("2")
    ACTIVE
}
