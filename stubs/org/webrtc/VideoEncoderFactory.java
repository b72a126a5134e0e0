// Stand-in for org.webrtc.VideoEncoderFactory (WebRTC library, not served).
package org.webrtc;

public interface VideoEncoderFactory {
    VideoCodecInfo[] getSupportedCodecs();
}
