// Stand-in for org.webrtc.BuiltinAudioDecoderFactoryFactory (WebRTC library, not served).
package org.webrtc;

public class BuiltinAudioDecoderFactoryFactory {
    public static long nativeCreateBuiltinAudioDecoderFactory() {
        // Returns 0 instead of a handle to a native factory.
        return 0L;
    }
}
