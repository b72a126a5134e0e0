// Stand-in for org.webrtc.Logging (WebRTC library, not served): writes to android.util.Log.
package org.webrtc;

import android.util.Log;

public class Logging {
    /** The injected loggable; null when none is set. */
    public static Object loggable;

    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    /**
     * This stub sends every message straight to android.util.Log, shows verbose as INFO and never
     * reads loggable. WebRTC's Logging instead passes messages to the injected Loggable, to native
     * logging or to java.util.logging, and rejects a null tag or message.
     */
    public static void log(Severity severity, String tag, String message) {
        Log.println(severity == Severity.LS_ERROR ? Log.ERROR : severity == Severity.LS_WARNING ? Log.WARN : Log.INFO, tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
