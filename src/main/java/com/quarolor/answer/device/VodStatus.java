/*
 * Video-on-demand states that Gson reads and writes by their @SerializedName strings; Gson maps an
 * unknown string to null.
 */
package com.quarolor.answer.device;

import com.google.gson.annotations.SerializedName;

public enum VodStatus {
    @SerializedName("disabled")
    DISABLED,
    @SerializedName("enable_pending")
    ENABLE_PENDING,
    @SerializedName("suspended")
    SUSPENDED,
    @SerializedName("enabled")
    ENABLED
}
