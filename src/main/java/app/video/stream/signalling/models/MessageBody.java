/*
 * Gson model for the body of a signalling message, mapping fourteen nullable fields to snake_case
 * JSON keys such as doorbot_id, session_id, sdp and ice. The reason key is decoded through
 * ReasonAdapter into a SignallingReason subtype, while stream options and radar data nest their
 * own models. The constructor takes every field in order plus a bit mask that can null out a few
 * of them. equals and hashCode cover all fourteen fields, and toString prints a labelled form for
 * logging.
 */
package app.video.stream.signalling.models;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quarolor.nativestreaming.signalling.models.ReasonAdapter;
import com.quarolor.nativestreaming.signalling.models.SdpType;

import kotlin.jvm.internal.Intrinsics;

public final class MessageBody {
    /**
     * Every field uses a boxed or reference type, so a key absent from the JSON stays null rather
     * than becoming 0 or false.
     */
    @SerializedName("doorbot_id")
    private final Long doorbotId;
    @SerializedName("session_id")
    private final String sessionId;
    @SerializedName("sdp")
    private final String sdp;
    @SerializedName("type")
    private final SdpType type;
    @SerializedName("stream_options")
    private final StreamOptions streamOptions;
    @SerializedName("ice")
    private final String ice;
    @SerializedName("mlineindex")
    private final Integer mlineindex;
    @SerializedName("video_enabled")
    private final Boolean videoEnabled;
    @SerializedName("audio_enabled")
    private final Boolean audioEnabled;
    @SerializedName("stealth_mode")
    private final Boolean stealthMode;
    @SerializedName("radar_data")
    private final RadarData radarData;
    @SerializedName("is_ok")
    private final Boolean isOk;
    @SerializedName("text")
    private final String text;
    /**
     * Gson routes this field through ReasonAdapter; the declared type is abstract, so reflective
     * deserialization could not create it.
     */
    @JsonAdapter(ReasonAdapter.class)
    @SerializedName("reason")
    private final SignallingReason reason;

    /**
     * No argument is null-checked, so any field may be null; the last parameter is a bit mask of
     * defaults.
     */
    public MessageBody(Long l, String str, String str2, SdpType sdpType, StreamOptions streamOptions, String str3, Integer num, Boolean bool, Boolean bool2, Boolean bool3, RadarData radarData, Boolean bool4, String str4, SignallingReason signallingReason, int i) {
        // Bit 2 forces sessionId to null, whatever str holds.
        str = (i & 2) != 0 ? null : str;
        int i2 = i & 4;
        int i3 = i & 8;
        int i4 = i & 16;
        int i5 = i & 32;
        int i6 = i & 64;
        int i7 = i & 128;
        int i8 = i & 256;
        int i9 = i & 512;
        int i10 = i & 1024;
        // Bits 2048, 4096 and 8192 force isOk, text and reason to null. For example, i = 2 | 8192
        // = 8194 nulls sessionId and reason and keeps the other passed values as they are.
        bool4 = (i & 2048) != 0 ? null : bool4;
        str4 = (i & 4096) != 0 ? null : str4;
        signallingReason = (i & 8192) != 0 ? null : signallingReason;
        this.doorbotId = l;
        this.sessionId = str;
        this.sdp = str2;
        this.type = sdpType;
        this.streamOptions = streamOptions;
        this.ice = str3;
        this.mlineindex = num;
        this.videoEnabled = bool;
        this.audioEnabled = bool2;
        this.stealthMode = bool3;
        this.radarData = radarData;
        this.isOk = bool4;
        this.text = str4;
        this.reason = signallingReason;
    }

    /**
     * Only doorbotId, sdp and sessionId have getters; the other private fields are reached only
     * through equals, hashCode, toString or reflection such as Gson.
     */
    public final Long getDoorbotId() {
        return this.doorbotId;
    }

    public final String getSdp() {
        return this.sdp;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so nested
            // StreamOptions, RadarData and SignallingReason values are compared by their own
            // equals.
            return (other instanceof MessageBody) && Intrinsics.areEqual(this.doorbotId, ((MessageBody) other).doorbotId) && Intrinsics.areEqual(this.sessionId, ((MessageBody) other).sessionId) && Intrinsics.areEqual(this.sdp, ((MessageBody) other).sdp) && Intrinsics.areEqual(this.type, ((MessageBody) other).type) && Intrinsics.areEqual(this.streamOptions, ((MessageBody) other).streamOptions) && Intrinsics.areEqual(this.ice, ((MessageBody) other).ice) && Intrinsics.areEqual(this.mlineindex, ((MessageBody) other).mlineindex) && Intrinsics.areEqual(this.videoEnabled, ((MessageBody) other).videoEnabled) && Intrinsics.areEqual(this.audioEnabled, ((MessageBody) other).audioEnabled) && Intrinsics.areEqual(this.stealthMode, ((MessageBody) other).stealthMode) && Intrinsics.areEqual(this.radarData, ((MessageBody) other).radarData) && Intrinsics.areEqual(this.isOk, ((MessageBody) other).isOk) && Intrinsics.areEqual(this.text, ((MessageBody) other).text) && Intrinsics.areEqual(this.reason, ((MessageBody) other).reason);
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long l = this.doorbotId;
        int i = 0;
        // Standard 31-multiplier hash over the fields in declaration order, with 0 for each null;
        // it must list the same fields as equals to stay consistent.
        int i1 = (l != null ? l.hashCode() : 0) * 31;
        String str = this.sessionId;
        int i2 = (i1 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.sdp;
        int i3 = (i2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        SdpType sdpType = this.type;
        int i4 = (i3 + (sdpType != null ? sdpType.hashCode() : 0)) * 31;
        StreamOptions streamOptions = this.streamOptions;
        int i5 = (i4 + (streamOptions != null ? streamOptions.hashCode() : 0)) * 31;
        String str3 = this.ice;
        int i6 = (i5 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Integer num = this.mlineindex;
        int i7 = (i6 + (num != null ? num.hashCode() : 0)) * 31;
        Boolean bool = this.videoEnabled;
        int i8 = (i7 + (bool != null ? bool.hashCode() : 0)) * 31;
        Boolean bool2 = this.audioEnabled;
        int i9 = (i8 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        Boolean bool3 = this.stealthMode;
        int i10 = (i9 + (bool3 != null ? bool3.hashCode() : 0)) * 31;
        RadarData radarData2 = this.radarData;
        int i11 = (i10 + (radarData2 != null ? radarData2.hashCode() : 0)) * 31;
        Boolean bool4 = this.isOk;
        int i12 = (i11 + (bool4 != null ? bool4.hashCode() : 0)) * 31;
        String str4 = this.text;
        int i13 = (i12 + (str4 != null ? str4.hashCode() : 0)) * 31;
        SignallingReason signallingReason = this.reason;
        // i is still 0 here, so a null reason adds nothing.
        return i13 + (signallingReason != null ? signallingReason.hashCode() : i);
    }

    @Override
    public String toString() {
        // The labels differ from the class and field names: the class prints as Body and doorbotId
        // prints as deviceId, which matters when searching logs.
        StringBuilder builder = new StringBuilder("Body(deviceId=");
        builder.append(this.doorbotId);
        builder.append(", sessionId=");
        builder.append(this.sessionId);
        builder.append(", sdp=");
        builder.append(this.sdp);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", streamOptions=");
        builder.append(this.streamOptions);
        builder.append(", ice=");
        builder.append(this.ice);
        builder.append(", mlineindex=");
        builder.append(this.mlineindex);
        builder.append(", videoEnabled=");
        builder.append(this.videoEnabled);
        builder.append(", audioEnabled=");
        builder.append(this.audioEnabled);
        builder.append(", stealthMode=");
        builder.append(this.stealthMode);
        builder.append(", radarData=");
        builder.append(this.radarData);
        builder.append(", isOk=");
        builder.append(this.isOk);
        builder.append(", text=");
        builder.append(this.text);
        builder.append(", reason=");
        builder.append(this.reason);
        builder.append(")");
        return builder.toString();
    }
}
