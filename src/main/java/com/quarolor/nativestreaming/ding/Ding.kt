/*
 * Holds one ding record as immutable values: two ids, a kind, a server address and port, from and
 * to, a session id, and an optional preRollUrl.
 */
package com.quarolor.nativestreaming.ding

import g.d.d.t.a
import g.d.d.t.b

/**
 * Being a data class, equality, hashCode and copy cover all nine constructor fields; preRollUrl is
 * null unless a value is passed.
 */
data class Ding(
  @field:b(value = "id", alternate = ["ding_id"])
  val id: Long,
  @field:b(value = "doorbot_id", alternate = ["device_id"])
  val deviceId: Long,
  @field:a(DingKindAdapter::class)
  @field:b(value = "kind", alternate = ["ding_kind"])
  val kind: g.a.a.h.b,
  @field:b("sip_server_ip")
  val serverIp: String,
  @field:b("sip_server_port")
  val serverPort: Int,
  @field:b("sip_from")
  val from: String,
  @field:b("sip_to")
  val to: String,
  @field:b("sip_session_id")
  val sessionId: String,
  @field:b("pcu_url")
  val preRollUrl: String? = null
)
