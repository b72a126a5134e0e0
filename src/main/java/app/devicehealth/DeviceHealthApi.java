package app.devicehealth;

import retrofit2.http.Path;

public interface DeviceHealthApi {
    /**
     * One request per device. The deviceId argument fills the {deviceId} path segment.
     */
    @m0.k0.f("doorbots/{deviceId}/health")
    g0.a.r<DeviceHealthResponse> fetchDeviceHealth(@Path("deviceId") long deviceId);
}
