/*
 * Maps low, lowest and error strings, and unlisted strings decode to null.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

public enum Status {

    @SerializedName("low")
    low(),

    @SerializedName("lowest")
    lowest(),

    @SerializedName( "error")
    error()
}
