/*
 * Finds the first media section of a given MediaType by scanning mediaDescriptors in order and
 * reading each section's media type through AppExtensionsKt.findMediaField. It returns null when
 * no section matches; audio and video match by identity with their INSTANCE, custom types by name.
 */
package app.sdp;

import app.helpers.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class SdpMessageKt {

    public static final MediaDescriptor getMediaDescriptor(SdpMessage getMediaDescriptor, MediaType mediaType) {
        Intrinsics.checkNotNullParameter(getMediaDescriptor, "$this$getMediaDescriptor");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        Iterator<app.sdp.MediaDescriptor> it = getMediaDescriptor.mediaDescriptors.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            MediaDescriptor next = it.next();
            if (Intrinsics.areEqual((MediaType) AppExtensionsKt.findMediaField(next).getMediaType(), mediaType)) {
                return next;
            }
        }
    }
}
