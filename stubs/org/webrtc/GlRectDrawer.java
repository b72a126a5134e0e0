// Stand-in for org.webrtc.GlRectDrawer (WebRTC library, not served): draws nothing.
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
    /**
     * The release method is empty here, while WebRTC's GlRectDrawer releases its OpenGL shader
     * program.
     */
    @Override
    public void release() {
    }
}
