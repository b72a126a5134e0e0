/*
 * Empty marker type passed to the device health factories.
 */
package app.devicehealth;

public final class DeviceHealthModule {}
