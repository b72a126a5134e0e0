/*
 * Gson reads and writes these constants as the lowercase strings in their annotations.
 */
package com.quarolor.pn_parser;

import com.google.gson.annotations.SerializedName;

public enum FcmStreamingProtocol {
    @SerializedName("sip")
    SIP,
    @SerializedName("ring_media_server")
    RING_MEDIA_SERVER
}
