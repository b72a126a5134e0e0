/*
 * Storage-side location record: id, owner id, name and nested PrefAddress.
 */
package com.quarolor.answer.data.storage.entity

data class PrefLocation(
    val locationId: String,
    val ownerId: Long,
    val name: String,
    val address: PrefAddress
)
