/*
 * Lazy initializer for MediaAttribute.getMediaType(): it takes the text before the first space, or
 * the whole value if there is none, and maps exactly "audio" and "video" to their singletons and
 * anything else to a new CustomType. The match is case-sensitive, so "Video 9 RTP/AVP 96" gives
 * CustomType("Video").
 */
package app.sdp;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaTypeLookup extends Lambda<MediaType> implements Function0<MediaType> {
    public final String value;

    public MediaTypeLookup(String str) {
        super(0);
        this.value = str;
    }

    @Override
    public final MediaType invoke() {
        String type = StringsKt.substringBefore(this.value, " ", this.value);
        Intrinsics.checkNotNullParameter(type, "type");
        if (Intrinsics.areEqual(type, "audio")) {
            return MediaType.AudioType.INSTANCE;
        }
        return Intrinsics.areEqual(type, "video") ? MediaType.VideoType.INSTANCE : new MediaType.CustomType(type);
    }
}
