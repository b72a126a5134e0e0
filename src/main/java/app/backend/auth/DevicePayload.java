package app.backend.auth;

/**
 * Keeps device name, OS version, tablet flag, codec list and token. The codec array reference is
 * stored as given.
 */
public class DevicePayload {

        public final String deviceName;
        public final String osVersion;
        public final boolean isTablet;
        public final String[] supportedCodecs;
        public final String token;

        public DevicePayload(String appId, String deviceName, String osVersion, boolean isTablet, String model, int versionCode, String[] supportedCodecs, String token) {
            this.deviceName = deviceName;
            this.osVersion = osVersion;
            this.isTablet = isTablet;
            this.supportedCodecs = supportedCodecs;
            this.token = token;
        }
    }
