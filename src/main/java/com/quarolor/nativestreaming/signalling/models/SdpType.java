/*
 * SDP message kinds, serialized by Gson as lowercase answer and offer.
 */
package com.quarolor.nativestreaming.signalling.models;

import com.google.gson.annotations.SerializedName;

public enum SdpType {

    @SerializedName("answer")
    ANSWER,

    @SerializedName("offer")
    OFFER
}
