/*
 * Connection states that Gson reads and writes as "online", "offline" or "error".
 */
package com.quarolor.answer.device;

import com.google.gson.annotations.SerializedName;

public enum Connection {
    @SerializedName("online")
    ONLINE,

    @SerializedName("offline")
    OFFLINE,

    @SerializedName("error")
    ERROR;

}
