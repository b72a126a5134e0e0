package com.quarolor.pn_parser;

import d.d.d.t.b;

/**
 * The annotation strings are kept exactly as written, including the lowercase "motion" in the
 * second one.
 */
public enum FcmPushAction {
    @b("com.quarolor.push.HANDLE_NEW_DING")
    DING,
    @b("com.quarolor.push.HANDLE_NEW_motion")
    MOTION
}
