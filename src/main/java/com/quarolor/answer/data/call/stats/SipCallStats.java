/*
 * Immutable SIP-call record extending CallStats, holding a protocol, four time values kept as
 * strings, and a float quality. Every field carries @SerializedName, so Gson writes it under a
 * snake_case key no matter what the Java field is called. Values are stored exactly as passed and
 * are only read back through getters.
 */
package com.quarolor.answer.data.call.stats;

import com.google.gson.annotations.SerializedName;

/**
 * Call stats of a SIP call.
 */
public final class SipCallStats extends CallStats {
    /**
     * The JSON key comes from this annotation, not the field name, so renaming the field is
     * harmless but editing the annotation changes the serialized key.
     */
    @SerializedName("linphone_call_created")
    private final String linphoneCallCreatedTime;

    @SerializedName("protocol")
    private final String protocol;

    @SerializedName("sip_init_time")
    private final String sipInitTime;

    @SerializedName("sip_media_configs_received_time")
    private final String sipMediaConfigsReceivedTime;

    @SerializedName("sip_connection_time")
    private final String sipConnectionTime;

    /**
     * Unlike the String fields, quality is a primitive and can't be null; Gson writes it as a JSON
     * number.
     */
    @SerializedName("quality")
    private final float quality;

    /**
     * Parameter order (protocol first) differs from field declaration order, and the four time
     * values are all String, so passing them in the wrong order compiles without error.
     */
    public SipCallStats(String protocol,
                        String linphoneCallCreatedTime,
                        String sipInitTime,
                        String sipMediaConfigsReceivedTime,
                        String sipConnectionTime,
                        float quality) {
        super();
        this.protocol = protocol;
        this.linphoneCallCreatedTime = linphoneCallCreatedTime;
        this.sipInitTime = sipInitTime;
        this.sipMediaConfigsReceivedTime = sipMediaConfigsReceivedTime;
        this.sipConnectionTime = sipConnectionTime;
        this.quality = quality;
    }

    public final String getSipConnectionTime() {
        return this.sipConnectionTime;
    }

    public final float getQuality() {
        return this.quality;
    }

    public final String getLinphoneCallCreatedTime() {
        return this.linphoneCallCreatedTime;
    }

    public final String getSipInitTime() {
        return this.sipInitTime;
    }

    public final String getProtocol() {
        return this.protocol;
    }

    public final String getSipMediaConfigsReceivedTime() {
        return this.sipMediaConfigsReceivedTime;
    }
}
