/*
 * Two directions whose Gson JSON names are the strings UP and DOWN.
 */
package com.quarolor.nativestreaming.rpc;

import com.google.gson.annotations.SerializedName;

public enum TiltDirection {

    @SerializedName("UP")
    UP,

    @SerializedName("DOWN")
    DOWN
}
