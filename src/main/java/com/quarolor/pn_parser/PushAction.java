/*
 * Plain enum with FcmPushAction's constants but without serialized names.
 */
package com.quarolor.pn_parser;

public enum PushAction {
    DING,
    MOTION
}
