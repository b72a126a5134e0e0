package com.quarolor.pn_parser;

import d.d.d.t.b;

/**
 * The annotation strings are kept exactly as written, lowercase with an underscore in the second
 * one.
 */
public enum FcmStreamingProtocol {
    @b("sip")
    SIP,
    @b("ring_media_server")
    RING_MEDIA_SERVER
}
