// Stand-in for org.webrtc.ContextUtils (WebRTC library, not served): the application context.
package org.webrtc;

public class ContextUtils {
    /**
     * A public field; the library keeps it private behind initialize() and
     * getApplicationContext().
     */
    public static android.content.Context applicationContext;
}
