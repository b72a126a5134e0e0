/*
 * Holds the DeviceHealthApi it is built with, as a public final field.
 */
package app.devicehealth;

public final class DeviceHealthRepository {
    public final DeviceHealthApi deviceHealthApi;

    public DeviceHealthRepository(DeviceHealthApi deviceHealthApi) {
        this.deviceHealthApi = deviceHealthApi;
    }
}
