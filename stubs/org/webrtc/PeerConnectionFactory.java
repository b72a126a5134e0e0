// Stand-in for org.webrtc.PeerConnectionFactory (WebRTC library, not served): the native entry points the
// code calls, as plain Java that does nothing and hands back an empty factory.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    public static class Options {
    }

    public static void nativeInitializeAndroidGlobals() {
    }

    public static void nativeInitializeFieldTrials(String fieldTrialsInitString) {
    }

    public static void nativeDeleteLoggable() {
    }

    public static PeerConnectionFactory nativeCreatePeerConnectionFactory(Context context, Options options, long audioDeviceModule,
            long audioEncoderFactory, long audioDecoderFactory, VideoEncoderFactory encoderFactory, VideoDecoderFactory decoderFactory,
            long nativeAudioProcessor, long nativeFecControllerFactory, long nativeNetworkControllerFactory,
            long nativeNetworkStatePredictorFactory, long neteqFactory, long nativeMediaTransportFactory) {
        return new PeerConnectionFactory();
    }

    /**
     * This check never throws here, while WebRTC's throws IllegalStateException once the factory
     * has been disposed.
     */
    public void checkPeerConnectionFactoryExists() {
    }
}
