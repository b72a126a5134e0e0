/*
 * Supplies the AES master key from the Android Keystore and creates the key on first request. The
 * constructor opens and loads the keystore. getKey looks up the MASTER_KEY alias and, when it is
 * absent, generates an encrypt-and-decrypt key restricted to CBC and PKCS7 padding. Checked
 * keystore and generator exceptions are rethrown undeclared.
 */
package app.security.device;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;

public final class KeyStoreKeyProvider implements KeyProvider {

    public final KeyStore keyStore;

    public KeyStoreKeyProvider() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before any lookup; the Android Keystore takes a null
            // parameter here.
            keyStore.load(null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Key getKey() {
        try {
            // A missing alias returns null rather than throwing, which leads into the generation
            // branch.
            Key master = keyStore.getKey("MASTER_KEY", null);

            if (master == null) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore"
                );
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                        "MASTER_KEY",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .build();
                keyGenerator.init(keyGenParameterSpec);
                // The keystore saves the new key under the alias, so later calls find it instead
                // of generating a new one.
                master = keyGenerator.generateKey();
            }
            return master;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
