/*
 * Maps the sip and ring_media_server strings to session protocol constants.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

public enum SessionProtocol {

    @SerializedName("sip")
    SIP(),

    @SerializedName("ring_media_server")
    RING_MEDIA_SERVER()
}
