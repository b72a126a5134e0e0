/*
 * Enumerates six kinds of event that a Call reports through getKind.
 */
package com.quarolor.answer.domain.entity;

public enum DingKind {
    DING,
    MOTION,
    ON_DEMAND,
    ON_DEMAND_LINK,
    LOITERING,
    DOOR_ACTIVITY;

}
