/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7 under a key supplied by the caller. Encryption
 * cuts the UTF-8 bytes into chunks of at most 2048 bytes, each with a fresh 16-byte IV. Each chunk
 * is written as Base64 IV, then sep/, then Base64 ciphertext, and chunks are joined by block/.
 * Decryption parses the same layout chunk by chunk and concatenates the decoded strings. The OrLog
 * variants log and record a failure before rethrowing it, and checked crypto exceptions escape
 * undeclared through sneakyThrow.
 */
package app.security.device;

import android.util.Base64;

import app.logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class Crypto {

    public static final String decrypt(String data, Key key) {
        try {
            /*
             * the data is made of blocks, each holding its own IV and ciphertext,
             * and each block is decrypted separately
             */
            final List<String> blocks = kotlin.text.StringsKt.split(data, new String[] {"block/"}, false, 0);
            // One cipher is reused for all blocks; initializing it with each block's IV resets its
            // state.
            final Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            final StringBuilder result = new StringBuilder();
            for (String block : blocks) {
                // Limit -1 keeps trailing empty strings. Part 0 is the IV and part 1 is the
                // ciphertext.
                final List<String> ivDataParts = Arrays.asList(Pattern.compile("sep/").split(block, -1));
                byte[] iv = Base64.decode(ivDataParts.get(0), Base64.DEFAULT);
                final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                decryptCipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
                final String encodedEncryptedData = ivDataParts.get(1);
                final byte[] decryptedData = Base64.decode(encodedEncryptedData, Base64.DEFAULT);
                // doFinal checks and strips the padding, so a wrong key or a damaged block can
                // fail here; the exception is rethrown unchanged.
                final byte[] decodedData = decryptCipher.doFinal(decryptedData);
                result.append(new String(decodedData, kotlin.text.Charsets.UTF_8));
            }
            return result.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final String encrypt(String data, Key key) {
        try {
            final byte[] dataToEncrypt = data.getBytes(kotlin.text.Charsets.UTF_8);
            final StringBuilder result = new StringBuilder();
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            /*
             * splits the data into blocks and encrypts each block separately
             * with its own random IV
             */
            for (int currentStart = 0; currentStart == 0 || currentStart < dataToEncrypt.length; currentStart += 2048) {
                // The IV is 16 bytes, the AES block size that CBC needs.
                final byte[] randomIv = new byte[16];
                new SecureRandom().nextBytes(randomIv);
                final String ivBase64 = Base64.encodeToString(randomIv, Base64.DEFAULT);
                final IvParameterSpec ivParams = new IvParameterSpec(randomIv);
                cipher.init(Cipher.ENCRYPT_MODE, key, ivParams);
                // The chunk length is the smaller of 2048 and what remains. For 5000 bytes, chunks
                // start at 0, 2048 and 4096 with lengths 2048, 2048 and 904. Empty input still
                // runs once with length 0 and produces one 16-byte padding block.
                final byte[] encryptedData = cipher.doFinal(
                        dataToEncrypt,
                        currentStart,
                        Math.min(2048, dataToEncrypt.length - currentStart)
                );
                final String encodedData = Base64.encodeToString(encryptedData, Base64.DEFAULT);
                result.append(ivBase64)
                        .append("sep/")
                        .append(encodedData)
                        .append("block/");
            }
            // remove last block/ separator
            result.delete(result.length() - 6, result.length());
            // After the 6-character block/ marker is trimmed, the text ends with the last
            // ciphertext, so splitting in decrypt yields no empty trailing piece.
            return result.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns what decrypt returns. On failure, the exception is logged under the SecureProvider
     * tag, recorded in Crashlytics, and then rethrown.
     */
    public static final String decryptOrLog(String data, Key key) {
        try {
            return decrypt(data, key);
        } catch (Exception e) {
            Logger2.e("SecureProvider", "Decrypt failure", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e;
        }
    }

    /**
     * Counterpart of decryptOrLog for encryption, with its own log message.
     */
    public static final String encryptOrLog(String data, Key key) {
        try {
            return encrypt(data, key);
        } catch (Exception e) {
            Logger2.e("SecureProvider", "Encrypt failure", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e;
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast throws the original throwable as it is. The return type only exists
        // so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
