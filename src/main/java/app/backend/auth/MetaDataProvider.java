/*
 * Single-method source of MetaData; DeviceMetaProvider builds one from live device state.
 */
package app.backend.auth;

public interface MetaDataProvider {

    MetaData build();
}
