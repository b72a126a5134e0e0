package app.webrtc.peer;

import g0.a.h0.d_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps no field; the subject passed to the constructor is not stored.
 */
public final class SubjectHolder {
    public SubjectHolder(d_2<Object> subject) {
        Intrinsics.checkNotNullParameter(subject, "subject");
    }
}
