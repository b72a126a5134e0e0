/*
 * Storage-side address record holding two address lines, city and state.
 */
package com.quarolor.answer.data.storage.entity

data class PrefAddress(
        val address1: String,
        val address2: String,
        val city: String,
        val state: String
)
