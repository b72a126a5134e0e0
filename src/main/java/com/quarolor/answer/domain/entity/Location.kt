/*
 * Serializable domain location pairing id, owner and name with Address.
 */
package com.quarolor.answer.domain.entity

import java.io.Serializable

data class Location(
    val locationId: String,
    val ownerId: Long,
    val name: String,
    val address: Address
) : Serializable
