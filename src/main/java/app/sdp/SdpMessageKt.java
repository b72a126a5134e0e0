package app.sdp;

import app.helpers.AppExtensionsKt;
import i0.q.c.j;

import java.util.Iterator;

public final class SdpMessageKt {

    /**
     * Returns the first descriptor whose media type matches mediaType.
     */
    public static final MediaDescriptor getMediaDescriptor(SdpMessage getMediaDescriptor, MediaType mediaType) {
        j.e(getMediaDescriptor, "$this$getMediaDescriptor");
        j.e(mediaType, "mediaType");
        // Scans in list order. An empty list, or no match, returns null.
        Iterator<app.sdp.MediaDescriptor> it = getMediaDescriptor.mediaDescriptors.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            MediaDescriptor next = it.next();
            if (j.a((MediaType) AppExtensionsKt.findMediaField(next).mediaType$delegate.getValue(), mediaType)) {
                return next;
            }
        }
    }
}
