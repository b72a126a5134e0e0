// Stand-in for org.webrtc.VideoDecoderFactory (WebRTC library, not served).
package org.webrtc;

public interface VideoDecoderFactory {
}
