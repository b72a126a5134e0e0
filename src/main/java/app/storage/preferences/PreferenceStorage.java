/*
 * Keeps the app's session in one private SharedPreferences file. It holds three plain boolean
 * flags, plus the user, OAuth record and location list. Each of those three records is written as
 * JSON from a storage entity, passed through Crypto.encryptOrLog with the master key, and read
 * back the reverse way into domain objects. Each record also has an in-memory field that its
 * getter checks first and that its setter and clear method update. A stored record that fails to
 * decrypt or parse is logged and its key removed, so hasUser and hasOauth turn false after a bad
 * user or OAuth record.
 */
package app.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quarolor.answer.data.storage.entity.PrefAddress;
import com.quarolor.answer.data.storage.entity.PrefLocation;
import com.quarolor.answer.data.storage.entity.PrefOauth;
import com.quarolor.answer.data.storage.entity.PrefUser;
import com.quarolor.answer.domain.entity.Address;
import com.quarolor.answer.domain.entity.Location;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.User;

import app.logging.Logger2;
import app.helpers.AppExtensionsKt;
import app.security.device.Crypto;
import app.security.device.MasterKeyHolder;
import app.session.SessionStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PreferenceStorage implements SessionStorage {

    /**
     * Opened under the name "PreferenceStorage" in MODE_PRIVATE. Edits use apply, which updates
     * the in-memory map at once and writes to disk in the background, so a read right after a set
     * sees the new value.
     */
    public final SharedPreferences preferences;
    public final MasterKeyHolder keyProvider;
    public final Gson gson;

    /**
     * Caches for the three records. A non-null value short-circuits the matching getter, so it
     * wins over what is stored until the matching set or clear method replaces it.
     */
    public User cachedUser;
    public Oauth cachedOauth;
    public List<Location> cachedLocations;

    private static final String TAG = "PreferenceStorage";

    /**
     * These key names are the stored format: values written under a renamed key's old name are no
     * longer read by any getter here.
     */
    private static final String KEY_IS_PENGUIN_LOCAL_FLAG_ENABLED = "is_penguin_local_flag_enabled";
    private static final String KEY_IS_CAPTCHA_LOCAL_FLAG_ENABLED = "is_captcha_local_flag_enabled";
    private static final String KEY_WELCOME_SCREEN_SHOWED = "welcome_screen_showed";
    private static final String KEY_RICH_NOTIFICATIONS_OVERRIDE = "rich_notifications_override";
    private static final String KEY_USER = "user";
    private static final String KEY_OAUTH = "oauth";
    private static final String KEY_LOCATIONS = "locations";

    public PreferenceStorage(Context context) {
        preferences = context.getSharedPreferences("PreferenceStorage", Context.MODE_PRIVATE);
        keyProvider = MasterKeyHolder.INSTANCE;
        gson = new GsonBuilder().create();
    }

    @Override
    public boolean isOnboardingComplete() {
        // Defaults to false, so a fresh install reports onboarding as not done.
        return preferences.getBoolean(KEY_WELCOME_SCREEN_SHOWED, false);
    }

    /** The welcome was gone through and a session is on this device, so a start opens the device list. */
    @Override
    public boolean isWelcomeCompleted() {
        // Both parts are key-presence checks only, so a stored user that later fails to decrypt
        // still counts here until getUser removes it.
        return isOnboardingComplete() && hasUser();
    }

    @Override
    public void setOnboardingComplete(boolean isComplete) {
        preferences.edit().putBoolean(KEY_WELCOME_SCREEN_SHOWED, isComplete).apply();
    }

    @Override
    public boolean isStreamingDeviceStatusEnabled() {
        return preferences.getBoolean(KEY_IS_PENGUIN_LOCAL_FLAG_ENABLED, false);
    }

    @Override
    public boolean isCaptchaEnabled() {
        // The only flag that defaults to true: with no stored value, captcha counts as enabled.
        return preferences.getBoolean(KEY_IS_CAPTCHA_LOCAL_FLAG_ENABLED, true);
    }

    @Override
    public Boolean isRichNotificationsEnabled() {
        // Returns null rather than a default when no override is stored, so callers can tell "not
        // set" from an explicit false. The false passed to getBoolean is never used because the
        // key is known to exist.
        if (preferences.contains(KEY_RICH_NOTIFICATIONS_OVERRIDE)) {
            return preferences.getBoolean(KEY_RICH_NOTIFICATIONS_OVERRIDE, false);
        }
        return null;
    }

    @Override
    public boolean hasUser() {
        // A session needs both records: a user without OAuth, or the reverse, counts as no user.
        // Only presence is checked, not whether the values decrypt.
        return preferences.contains(KEY_USER) && preferences.contains(KEY_OAUTH);
    }

    @Override
    public boolean hasOauth() {
        return preferences.contains(KEY_OAUTH);
    }

    @Override
    public Collection<Location> getLocations() {
        // Callers get an unmodifiable view of the cache. setLocations replaces the cached list
        // rather than changing it, so a view handed out earlier keeps showing the older list.
        final List<Location> locations = cachedLocations;
        if (locations != null) {
            return Collections.unmodifiableList(locations);
        }
        // A missing key returns an empty list without filling the cache, so each call reads
        // preferences again until locations are set.
        String encoded = preferences.getString(KEY_LOCATIONS, null);
        if (encoded == null) {
            return Collections.emptyList();
        }
        List<PrefLocation> stored;
        try {
            String decrypted = Crypto.decryptOrLog(encoded, keyProvider.getMasterKey());
            // The TypeToken keeps the element type PrefLocation at run time, which Gson needs to
            // build PrefLocation objects instead of generic maps.
            Type collectionType = new TypeToken<ArrayList<PrefLocation>>() { }.getType();
            stored = gson.fromJson(decrypted, collectionType);
        } catch (Exception e) {
            // On any failure the stored value is dropped and an empty list goes on to the loop
            // below, which then caches it. Later calls return that empty list until setLocations
            // or clearLocations runs.
            Logger2.error(TAG, "Failed to read locations", e);
            cachedLocations = null;
            preferences.edit().remove(KEY_LOCATIONS).apply();
            stored = new ArrayList<>();
        }
        final List<Location> mapped = new ArrayList<>();

        // Each stored entity becomes a domain Location with a new Address, the reverse of the
        // mapping in setLocations.
        for (PrefLocation l : stored) {
            String locationId = l.getLocationId();
            long ownerId = l.getOwnerId();
            String name = l.getName();
            PrefAddress address = l.getAddress();
            String address1 = address.getAddress1();
            String address2 = address.getAddress2();
            String city = address.getCity();
            String state = address.getState();
            Address newAddress = new Address(address1, address2, city, state);
            Location newLocation = new Location(locationId, ownerId, name, newAddress);
            mapped.add(newLocation);
        }
        cachedLocations = mapped;
        return Collections.unmodifiableList(mapped);
    }

    @Override
    public User getUser() {
        // A cached user is returned without touching preferences.
        if (cachedUser != null) {
            return cachedUser;
        }

        final String userRaw = preferences.getString(KEY_USER, null);
        if (userRaw == null) {
            Logger2.debug(TAG, "there is no existing user, return null");
            return null;
        } else {
            Logger2.debug(TAG, "there is existing user, returning the user");
            try {
                String decrypted = Crypto.decryptOrLog(userRaw, keyProvider.getMasterKey());
                // The conversion by toUser and the caching happen in one expression, so only a
                // successful decode fills the cache.
                return cachedUser = AppExtensionsKt.toUser(gson.fromJson(decrypted, PrefUser.class));

            } catch (Exception e) {
                Logger2.error(TAG, "Failed to read user", e);
                // clearUser nulls the cache and removes the key, so after one failed read hasUser
                // and isWelcomeCompleted return false.
                clearUser();
                return null;
            }
        }
    }

    @Override
    public Oauth getOauth() {
        if (cachedOauth != null) {
            return cachedOauth;
        }
        final String userRaw = preferences.getString(KEY_OAUTH, null);
        if (userRaw == null) {
            Logger2.debug(TAG, "there is no existing oauthJson, return null");
            return null;
        } else {
            Logger2.debug(TAG, "there is existing oauthJson, returning the oauthJson");
            try {
                String decrypted = Crypto.decryptOrLog(userRaw, keyProvider.getMasterKey());
                PrefOauth oauth = gson.fromJson(decrypted, PrefOauth.class);
                // Only a successful decode reaches this assignment, so the cache never holds a
                // partly read record.
                return cachedOauth = new Oauth(
                        oauth.getAccessToken(),
                        oauth.getRefreshToken(),
                        oauth.getType(),
                        oauth.getScope(),
                        oauth.getExpiresIn(),
                        oauth.getCreatedAt()
                );
            } catch (Exception e) {
                Logger2.error(TAG, "Failed to read oauth", e);
                // Same effect as clearOauth, so hasOauth and hasUser return false afterwards.
                cachedOauth = null;
                preferences.edit().remove(KEY_OAUTH).apply();
                return null;
            }
        }
    }

    @Override
    public void setOauth(Oauth oauth) {
        // The existing value is read only to choose the log message; it is replaced either way.
        String oauthString = preferences.getString(KEY_OAUTH, null);
        if (oauthString == null) {
            Logger2.debug(TAG, "there is no existing oauth, saving new oauth");
        } else {
            Logger2.debug(TAG, "there is existing oauth, replacing new oauth");
        }

        String raw = gson.toJson(new PrefOauth(
                oauth.getAccessToken(),
                oauth.getRefreshToken(),
                oauth.getType(),
                oauth.getScope(),
                oauth.getCreatedAt(),
                oauth.getExpiresIn()
        ));
        String encrypted = Crypto.encryptOrLog(raw, keyProvider.getMasterKey());
        preferences.edit().putString(KEY_OAUTH, encrypted).apply();
        // The cache takes the caller's object itself, so the next getOauth returns it without
        // decrypting.
        cachedOauth = oauth;
    }

    @Override
    public void setUser(User user) {
        String userRaw = preferences.getString(KEY_USER, null);
        if (userRaw == null) {
            Logger2.debug(TAG, "there is no existing user, saving new user");
        } else {
            Logger2.debug(TAG, "there is existing user, replacing new user");
        }

        String raw = gson.toJson(new PrefUser(
                user.getId(),
                user.getEmail(),
                user.getAuthenticationToken(),
                user.getPassword(),
                user.getPushNotificationChannel(),
                user.getFirstName(),
                user.getLastName(),
                user.getPhoneNumber(),
                user.getCountryCode(),
                user.isPreStreamingEnabled(),
                user.isRichNotificationsEnabled(),
                user.getRemoteLoggingLevel(),
                user.isLPDSyncVODEnabled(),
                user.isDPDSyncVODEnabled()
        ));
        String encrypted = Crypto.encryptOrLog(raw, keyProvider.getMasterKey());
        preferences.edit().putString(KEY_USER, encrypted).apply();
        // As in setOauth, the cache holds the caller's User object, while a read with an empty
        // cache rebuilds one from the PrefUser fields written here.
        cachedUser = user;
    }

    @Override
    public void setLocations(Collection<Location> locations) {
        // Sized to the input so the list does not grow while mapping.
        List<PrefLocation> mapped = new ArrayList<>(locations.size());
        for (Location l : locations) {
            String locationId = l.getLocationId();
            long ownerId = l.getOwnerId();
            String name = l.getName();
            Address address = l.getAddress();
            String address1 = address.getAddress1();
            String address2 = address.getAddress2();
            String city = address.getCity();
            String state = address.getState();
            PrefAddress newAddress = new PrefAddress(address1, address2, city, state);
            PrefLocation newLocation = new PrefLocation(locationId, ownerId, name, newAddress);
            mapped.add(newLocation);
        }
        String encrypted = Crypto.encryptOrLog(gson.toJson(mapped), keyProvider.getMasterKey());
        preferences.edit().putString(KEY_LOCATIONS, encrypted).apply();
        // The cache is a copy of the caller's collection, so later changes to that collection do
        // not reach getLocations.
        cachedLocations = new ArrayList<>(locations);
    }

    @Override
    public void clearUser() {
        // The field must be cleared along with the key, or getUser would keep returning the cached
        // user after the key is gone.
        cachedUser = null;
        preferences.edit().remove(KEY_USER).apply();
    }

    @Override
    public void clearOauth() {
        cachedOauth = null;
        preferences.edit().remove(KEY_OAUTH).apply();
    }

    @Override
    public void clearLocations() {
        // Same pairing as clearUser: without nulling the cache, getLocations would still return
        // the old list.
        cachedLocations = null;
        preferences.edit().remove(KEY_LOCATIONS).apply();
    }
}
