package app.webrtc.peer;

import g0.a.h0.d_2;

import i0.q.c.j;

/**
 * Keeps no field; the subject passed to the constructor is not stored.
 */
public final class SubjectHolder {
    public SubjectHolder(d_2<Object> subject) {
        j.e(subject, "subject");
    }
}
