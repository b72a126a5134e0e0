/*
 * Immutable holder for a signed-in user's identity, credentials, notification channel and feature
 * flags. Every field is final, set once by the constructor and read back through getters, with no
 * setters, no validation and no equals or hashCode override. Any String argument may be null,
 * since nothing checks it.
 */
package com.quarolor.answer.data.storage.entity;

public class PrefUser {
    /**
     * A primitive long, so an id is always present and cannot be null, unlike the String fields.
     */
    private final long id;
    private final String email;
    private final String authenticationToken;
    private final String password;
    private final String pushNotificationChannel;
    private final String firstName;
    private final String lastName;
    private final String phoneNumber;
    private final String countryCode;
    private final boolean isPreStreamingEnabled;
    private final boolean isRichNotificationsEnabled;
    /**
     * Stored exactly as given, with no range check.
     */
    private final int remoteLoggingLevel;
    private final boolean isLPDSyncVODEnabled;
    private final boolean isDPDSyncVODEnabled;

    /**
     * The eight String parameters after id sit side by side, as do several booleans, so swapping
     * two of them, such as email and password, still compiles and silently stores the wrong
     * values; arguments have to follow this exact order.
     */
    public PrefUser(long id, final String email, final String authenticationToken, final String password, final String pushNotificationChannel, final String firstName, final String lastName, final String phoneNumber, final String countryCode, final boolean isPreStreamingEnabled, final boolean isRichNotificationsEnabled,
             final int remoteLoggingLevel, final boolean isLPDSyncVODEnabled, final boolean isDPDSyncVODEnabled) {
        this.id = id;
        this.email = email;
        this.authenticationToken = authenticationToken;
        this.password = password;
        this.pushNotificationChannel = pushNotificationChannel;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.isPreStreamingEnabled = isPreStreamingEnabled;
        this.isRichNotificationsEnabled = isRichNotificationsEnabled;
        this.remoteLoggingLevel = remoteLoggingLevel;
        this.isLPDSyncVODEnabled = isLPDSyncVODEnabled;
        this.isDPDSyncVODEnabled = isDPDSyncVODEnabled;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public long getId() {
        return this.id;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getPushNotificationChannel() {
        return this.pushNotificationChannel;
    }

    public int getRemoteLoggingLevel() {
        return this.remoteLoggingLevel;
    }

    public boolean isDPDSyncVODEnabled() {
        return this.isDPDSyncVODEnabled;
    }

    public boolean isLPDSyncVODEnabled() {
        return this.isLPDSyncVODEnabled;
    }

    public boolean isPreStreamingEnabled() {
        return this.isPreStreamingEnabled;
    }

    public boolean isRichNotificationsEnabled() {
        return this.isRichNotificationsEnabled;
    }
}
