/*
 * Immutable, serializable account record. Every value is set once through the fourteen-argument
 * constructor and read back through a matching getter, so changing any value means building a new
 * User. It holds identity (id and email), credentials and a push channel, personal contact data,
 * and five feature settings read as booleans or an int.
 */
package com.quarolor.answer.domain.entity;

import java.io.Serializable;

public class User implements Serializable {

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
     * Kept as a plain int with no range check here; whatever the constructor receives,
     * getRemoteLoggingLevel returns unchanged.
     */
    private final int remoteLoggingLevel;
    private final boolean isLPDSyncVODEnabled;
    private final boolean isDPDSyncVODEnabled;

    /**
     * Argument order matters because neighbours share types: the name and contact strings, and the
     * boolean flags, can be swapped without a compile error, so callers must follow this exact
     * sequence.
     */
    public User(
            long id, String email, String authenticationToken, String password,
            String pushNotificationChannel, String firstName, String lastName,
            String phoneNumber, String countryCode, boolean isPreStreamingEnabled,
            boolean isRichNotificationsEnabled, int remoteLoggingLevel, boolean isLPDSyncVODEnabled,
            boolean isDPDSyncVODEnabled) {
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
        return authenticationToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPushNotificationChannel() {
        return pushNotificationChannel;
    }

    public int getRemoteLoggingLevel() {
        return remoteLoggingLevel;
    }

    public boolean isDPDSyncVODEnabled() {
        return isDPDSyncVODEnabled;
    }

    public boolean isLPDSyncVODEnabled() {
        return isLPDSyncVODEnabled;
    }

    public boolean isPreStreamingEnabled() {
        return isPreStreamingEnabled;
    }

    public boolean isRichNotificationsEnabled() {
        return isRichNotificationsEnabled;
    }
}
