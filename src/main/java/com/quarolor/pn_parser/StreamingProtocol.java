/*
 * Plain enum with FcmStreamingProtocol's constants but without serialized names.
 */
package com.quarolor.pn_parser;

public enum StreamingProtocol {
    SIP,
    RING_MEDIA_SERVER
}
