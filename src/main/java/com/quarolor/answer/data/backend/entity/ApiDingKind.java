/*
 * Maps event kind strings to constants; both ding and call read as DING, and DING always writes
 * back as ding.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

public enum ApiDingKind {

    @SerializedName( value = "ding", alternate = {"call"})
    DING(),

    @SerializedName(  value = "motion")
    MOTION(),

    @SerializedName( value = "on_demand")
    ON_DEMAND(),

    @SerializedName( value = "on_demand_link")
    ON_DEMAND_LINK(),

    @SerializedName( "door_activity")
    DOOR_ACTIVITY(),
}
