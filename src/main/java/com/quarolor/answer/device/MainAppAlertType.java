/*
 * Alert kinds that Gson reads and writes as their @SerializedName strings "dings" and "motions".
 */
package com.quarolor.answer.device;

import com.google.gson.annotations.SerializedName;

public enum MainAppAlertType {
    @SerializedName("dings")
    RING_ALERTS,
    @SerializedName("motions")
    MOTION_ALERTS
}
