/*
 * Source of the master key that MasterKeyFactory requests through the lazy provider.
 */
package app.security.device;

import java.security.Key;

public interface KeyProvider {

    Key getKey();
}
