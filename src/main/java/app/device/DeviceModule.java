/*
 * Holds no state; the shown providers only check that it is non-null.
 */
package app.device;

public final class DeviceModule {
}
