// Stand-in for org.webrtc.BuiltinAudioEncoderFactoryFactory (WebRTC library, not served).
package org.webrtc;

public class BuiltinAudioEncoderFactoryFactory {
    public static long nativeCreateBuiltinAudioEncoderFactory() {
        // Returns 0 instead of a handle to a native factory.
        return 0L;
    }
}
