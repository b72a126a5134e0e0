package app.sdp;

import i0.q.c.k;
import i0.w.j;

/**
 * Turns the type text of an "m=" line into a MediaType.
 */
public final class MediaTypeLookup extends k implements i0.q.b.a<MediaType> {
    public final String value;

    public MediaTypeLookup(String str) {
        super(0);
        this.value = str;
    }

    @Override
    public final MediaType invoke() {
        String type = j.t(this.value, " ", null, 2);
        i0.q.c.j.e(type, "type");
        // Only "audio" and "video" map to the singletons. Any other text, such as "application",
        // becomes a new CustomType.
        if (i0.q.c.j.a(type, "audio")) {
            return MediaType.AudioType.INSTANCE;
        }
        return i0.q.c.j.a(type, "video") ? MediaType.VideoType.INSTANCE : new MediaType.CustomType(type);
    }
}
