package com.quarolor.nativestreaming.ding

import app.ding.Ding
import app.ding.DingKind
import app.ding.InflightDingData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * An in-flight Ding, with the protocol and data it carries.
 */
data class InflightDing(
    @SerializedName("device_id") val deviceId: Long,
    @SerializedName(("ding_id")) override val id: Long,
    @SerializedName("ding_kind") @JsonAdapter(DingKindAdapter::class) override val kind: DingKind,

    @SerializedName("protocol") val protocol: String,
    @SerializedName("data") val data: InflightDingData,

    @SerializedName("pcu_url") override val preRollUrl: String? = null,
    @SerializedName("ding_encrypted") override val isEncrypted: Boolean = false
) : Ding()
