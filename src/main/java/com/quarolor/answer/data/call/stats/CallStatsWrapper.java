/*
 * Nests a CallStats under the key client_device_metadata inside a field named connection, so
 * Gson's default field naming gives {"connection": {"client_device_metadata": {...}}}.
 */
package com.quarolor.answer.data.call.stats;

import com.google.gson.annotations.SerializedName;

public final class CallStatsWrapper {

    private final DeviceMetadataWrapper connection;

    public CallStatsWrapper(final CallStats sessionStats) {
        this.connection = new DeviceMetadataWrapper(sessionStats);
    }


    public static final class DeviceMetadataWrapper {
        @SerializedName("client_device_metadata")
        private final CallStats sessionStats;

        public DeviceMetadataWrapper(final CallStats sessionStats) {
            this.sessionStats = sessionStats;
        }

        public final CallStats getSessionStats() {
            return sessionStats;
        }
    }
}
