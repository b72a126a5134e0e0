/*
 * Maps online, offline and error connection strings, and any other string decodes to null.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

public enum Connection {

    @SerializedName("online")
    online(),

    @SerializedName("offline")
    offline(),

    @SerializedName("error")
    error()
}
