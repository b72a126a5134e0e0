// Stand-in for org.webrtc.DefaultVideoDecoderFactory (WebRTC library, not served).
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    /**
     * Ignores eglContext.
     */
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
