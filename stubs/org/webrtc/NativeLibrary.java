// Stand-in for org.webrtc.NativeLibrary (WebRTC library, not served): the load lock and flag.
package org.webrtc;

public class NativeLibrary {
    public static final Object lock = new Object();
    public static boolean libraryLoaded;
}
