/*
 * Two directions whose Gson JSON names are the strings LEFT and RIGHT.
 */
package com.quarolor.nativestreaming.rpc;

import com.google.gson.annotations.SerializedName;

public enum PanDirection {

    @SerializedName("LEFT")
    LEFT,

    @SerializedName("RIGHT")
    RIGHT
}
