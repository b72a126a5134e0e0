/*
 * Accepts an RxJava subject and checks that it is non-null, without storing it.
 */
package app.webrtc.peer;

import io.reactivex.subjects.Subject;

import kotlin.jvm.internal.Intrinsics;

public final class SubjectHolder {
    public SubjectHolder(Subject<Object> subject) {
        Intrinsics.checkNotNullParameter(subject, "subject");
    }
}
