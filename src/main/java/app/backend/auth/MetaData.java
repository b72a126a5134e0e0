/*
 * Value record that MetaDataProvider implementations such as DeviceMetaProvider return.
 */
package app.backend.auth;

public class MetaData {

        public final String deviceUuid;
        public final String appId;
        public final String notificationService;
        public final String source;

        /**
         * Takes ten device and app values but keeps only the uuid, app id, notification service
         * and source in final fields.
         */
        public MetaData(
                String deviceManufacturer,
                String deviceModel,
                String osVersion,
                boolean isTablet,
                String deviceUuid,
                String appId,
                String notificationService,
                String appVersionCode,
                String codecProfiles,
                String source
        ) {
            this.deviceUuid = deviceUuid;
            this.appId = appId;
            this.notificationService = notificationService;
            this.source = source;
        }
    }
