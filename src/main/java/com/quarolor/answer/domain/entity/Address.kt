/*
 * Serializable domain address with two lines, city and state fields.
 */
package com.quarolor.answer.domain.entity

import java.io.Serializable

data class Address(
    val address1: String,
    val address2: String,
    val city: String,
    val state: String
) : Serializable
