/*
 * Gson maps the push-action strings named in the annotations to DING or MOTION.
 */
package com.quarolor.pn_parser;

import com.google.gson.annotations.SerializedName;

public enum FcmPushAction {
    @SerializedName("com.quarolor.push.HANDLE_NEW_DING")
    DING,
    @SerializedName("com.quarolor.push.HANDLE_NEW_motion")
    MOTION
}
