// Stand-in for org.webrtc.VideoCodecInfo (WebRTC library, not served): codec name and fmtp params.
package org.webrtc;

import java.util.Map;

public class VideoCodecInfo {
    public final String name;
    public final Map<String, String> params;

    /**
     * This stub has no equals or hashCode, while WebRTC's VideoCodecInfo compares name, ignoring
     * case, and params.
     */
    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }
}
