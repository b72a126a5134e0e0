// Stand-in for org.webrtc.PeerConnection (WebRTC library, not served): the configuration types the code names.
package org.webrtc;

import java.util.List;

public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    /**
     * RTCConfiguration holds only the ICE servers here, while WebRTC's carries many more settings,
     * each with a default.
     */
    public static class RTCConfiguration {
        public final List<?> iceServers;

        public RTCConfiguration(List<?> iceServers) {
            this.iceServers = iceServers;
        }
    }
}
