// Stand-in for org.webrtc.RTCStatsReport (WebRTC library, not served).
package org.webrtc;

public class RTCStatsReport {
}
