package com.quarolor.nativestreaming.ding

import app.ding.Ding
import app.ding.DingKind
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * This is the structure of a Ding as represented in the CAPI API.
 */
data class CapiDing(
    @SerializedName(alternate = ["ding_id"], value = "id") override val id: Long,
    @SerializedName(alternate = ["device_id"], value = "doorbot_id") val deviceId: Long,
    @SerializedName(alternate = ["ding_kind"], value = "kind") @JsonAdapter(DingKindAdapter::class) override val kind: DingKind,

    @SerializedName("sip_server_ip") val serverIp: String,
    @SerializedName("sip_server_port") val serverPort: Int,
    @SerializedName("sip_from") val from: String,
    @SerializedName("sip_to") val to: String,
    @SerializedName("sip_session_id") val sessionId: String,

    @SerializedName("pcu_url") override val preRollUrl: String? = null,
    @SerializedName("ding_encrypted") override val isEncrypted: Boolean = false
) : Ding()
