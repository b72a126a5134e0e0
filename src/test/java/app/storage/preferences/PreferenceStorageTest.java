/*
 * Checks that PreferenceStorage keeps an Oauth in the "PreferenceStorage" shared preferences under
 * the key "oauth", and that the stored text does not hold the access token as written. Each check
 * writes with one instance and reads with a new one, so the value must come from the file rather
 * than from memory. A malformed entry must read as null, and a cleared one must stay gone.
 */
package app.storage.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.quarolor.answer.domain.entity.Oauth;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Token storage: the OAuth token is kept encrypted and read back after a restart; a damaged entry is dropped. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void keyStore() {
        // The key store provider goes in before every test, ahead of any PreferenceStorage being
        // built.
        keystore.AndroidKeyStoreProvider.install();
    }

    @Test
    public void theTokenSurvivesARestartEncrypted() {
        new PreferenceStorage(context).setOauth(new Oauth("access-1", "refresh-1", "Bearer", "client", 3600, 1700000000));

        // Reads the raw stored text, bypassing PreferenceStorage. The "" default keeps the
        // contains check from failing on null when nothing was written.
        String stored = context.getSharedPreferences("PreferenceStorage", 0).getString("oauth", "");
        assertFalse("stored encrypted", stored.contains("access-1"));
        // A second instance stands in for the app after a restart: it has only the preferences
        // file to read from.
        Oauth read = new PreferenceStorage(context).getOauth();
        assertEquals("access-1", read.getAccessToken());
        assertEquals("refresh-1", read.getRefreshToken());
        assertEquals(3600, read.getExpiresIn());
        assertEquals(1700000000, read.getCreatedAt());
        assertTrue(new PreferenceStorage(context).hasOauth());
        assertFalse("no user stored yet", new PreferenceStorage(context).hasUser());
    }

    @Test
    public void aDamagedTokenIsDroppedAndAClearedOneIsGone() {
        // commit writes synchronously, so the malformed entry is on disk before the storage reads
        // it. getOauth must then yield null instead of throwing.
        context.getSharedPreferences("PreferenceStorage", 0).edit().putString("oauth", "AAAA\nsep/AAAA\n").commit();
        PreferenceStorage storage = new PreferenceStorage(context);
        assertNull(storage.getOauth());
        assertFalse(storage.hasOauth());

        storage.setOauth(new Oauth("access-2", "refresh-2", "Bearer", "client", 60, 1));
        storage.clearOauth();
        assertNull(storage.getOauth());
        // A fresh instance also finds nothing, which shows clearOauth removed the stored entry and
        // not just a cached value.
        assertNull(new PreferenceStorage(context).getOauth());
    }
}
