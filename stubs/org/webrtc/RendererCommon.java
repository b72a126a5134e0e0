// Stand-in for org.webrtc.RendererCommon (WebRTC library, not served): the drawer type.
package org.webrtc;

public class RendererCommon {
    public interface GlDrawer {
        void release();
    }
}
