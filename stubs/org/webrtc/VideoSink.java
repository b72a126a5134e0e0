// Stand-in for org.webrtc.VideoSink (WebRTC library, not served).
package org.webrtc;

public interface VideoSink {
}
