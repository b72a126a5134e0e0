// Stand-in for org.webrtc.EglBase (WebRTC library, not served by any registry): only the members
// the live view code calls. No EGL work is done here.
package org.webrtc;

public interface EglBase {
    /** Opaque handle to an EGL context that renderers share. */
    interface Context {
    }

    int[] CONFIG_PLAIN = new int[0];

    Context getEglBaseContext();

    void release();

    static EglBase create() {
        return create(null, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        // Both arguments are ignored and no EGL context is made.
        final Context context = new Context() {};
        return new EglBase() {
            @Override public Context getEglBaseContext() { return context; }
            @Override public void release() { }
        };
    }
}
