/*
 * With SPECIFIC, SrtpProcessor rejects other SSRCs only when its ssrc is non-null.
 */
package com.quarolor.nativestreaming.media.rtp;

/**
 * Which SSRCs an SrtpProcessor serves: any inbound stream, or the one given SSRC.
 */
public enum SsrcType {
    ANY_INBOUND,
    SPECIFIC
}
