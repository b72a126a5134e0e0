// Stand-in for org.webrtc.VideoTrack (WebRTC library, not served): keeps the sinks it is given.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack {
    public final List<VideoSink> sinks = new ArrayList<>();

    public void addSink(VideoSink sink) {
        if (sink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }
        // A sink that is added twice is listed twice here, while WebRTC's VideoTrack ignores the
        // repeat.
        sinks.add(sink);
    }
}
