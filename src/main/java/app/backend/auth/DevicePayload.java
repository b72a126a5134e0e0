/*
 * Holds either device details or backend configuration in final fields, chosen by which of the two
 * constructors is called. Fields not set by the chosen constructor stay null, false or 0, so
 * readers must know which form they hold. token is the only field both forms set.
 */
package app.backend.auth;

public class DevicePayload {

        public final String deviceName;
        public final String osVersion;
        public final boolean isTablet;
        public final String[] supportedCodecs;
        public final String token;
        public final String baseUrl;
        public final String apiBaseUrl;
        public final String oauthBaseUrl;
        public final boolean debug;
        public final String language;
        public final int apiVersion;
        public final String[] pinHashes;
        public final String pinHost;

        /**
         * Device form; every backend field is null, false or 0, so an apiVersion of 0 here does
         * not come from a real configuration.
         */
        public DevicePayload(String appId, String deviceName, String osVersion, boolean isTablet, String model, int versionCode, String[] supportedCodecs, String token) {
            this.deviceName = deviceName;
            this.osVersion = osVersion;
            this.isTablet = isTablet;
            this.supportedCodecs = supportedCodecs;
            this.token = token;
            this.baseUrl = null;
            this.apiBaseUrl = null;
            this.oauthBaseUrl = null;
            this.debug = false;
            this.language = null;
            this.apiVersion = 0;
            this.pinHashes = null;
            this.pinHost = null;
        }

        /**
         * The backend configuration that ApiBackendProvider builds: hosts, debug flag, language, API
         * version and certificate pins for NetworkBackend.
         */
        public DevicePayload(String baseUrl, String apiBaseUrl, String oauthBaseUrl, boolean debug, String language, int apiVersion, String[] pinHashes, String pinHost, String token) {
            // Device fields are left null or false in this form; only token overlaps with the
            // device form.
            this.deviceName = null;
            this.osVersion = null;
            this.isTablet = false;
            this.supportedCodecs = null;
            this.token = token;
            this.baseUrl = baseUrl;
            this.apiBaseUrl = apiBaseUrl;
            this.oauthBaseUrl = oauthBaseUrl;
            this.debug = debug;
            this.language = language;
            this.apiVersion = apiVersion;
            this.pinHashes = pinHashes;
            this.pinHost = pinHost;
        }
    }
