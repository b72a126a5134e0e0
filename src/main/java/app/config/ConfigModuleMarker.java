/*
 * Empty holder type with no members; RemoteConfigProvider receives one through its constructor.
 */
package app.config;

public final class ConfigModuleMarker {
}
