/*
 * Round-trips long text through Crypto.encrypt and Crypto.decrypt with a fixed AES key, and checks
 * that decryptOrLog passes a GeneralSecurityException from a damaged value on to the caller.
 */
package app.security.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Token storage: stored values are AES/CBC encrypted in 2048-byte blocks, each with its own IV. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    private static final SecretKeySpec KEY = new SecretKeySpec(new byte[16], "AES");

    @Test
    public void longTextIsSplitIntoBlocksAndComesBackWhole() {
        char[] chars = new char[5000];
        Arrays.fill(chars, 'x');
        // 5005 characters fill two 2048-byte blocks and part of a third, and the é checks that a
        // multi-byte character survives the split.
        String text = new String(chars) + "é-end";

        String encrypted = Crypto.encrypt(text, KEY);

        // A separator at the very start would leave an empty first piece, so three pieces means
        // two "block/" separators, one between each pair of blocks.
        assertEquals(3, encrypted.split("block/").length);
        assertEquals(text, Crypto.decrypt(encrypted, KEY));
        assertNotEquals("each encryption takes a fresh IV", encrypted, Crypto.encrypt(text, KEY));
    }

    @Test
    public void aDamagedValueIsReportedNotSwallowed() {
        try {
            Crypto.decryptOrLog("AAAA\nsep/AAAA\n", KEY);
            fail("a block with a short IV cannot be decrypted");
        } catch (Exception e) {
            if (!(e instanceof GeneralSecurityException)) {
                throw e;
            }
        }
    }
}
