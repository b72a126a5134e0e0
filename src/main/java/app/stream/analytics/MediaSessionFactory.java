/*
 * Creates a new Analytics record for the given media session type; each call returns a fresh
 * object.
 */
package app.stream.analytics;

import com.quarolor.nativestreaming.mediasession.MediaSessionType;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSessionFactory {
    public final Analytics createSession(MediaSessionType mediaSessionType) {
        Intrinsics.checkNotNullParameter(mediaSessionType, "mediaSessionType");
        return new Analytics(mediaSessionType);
    }
}
