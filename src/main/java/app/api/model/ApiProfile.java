/*
 * Carries the user profile returned by the API, including credentials, contact details and a
 * feature set, with each field mapped to its JSON key. The constructor takes every field except
 * features, so features is only populated when the object is filled from JSON and is otherwise
 * null. There is no equals or hashCode, so two profiles compare by identity.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ApiProfile
{
    @SerializedName("id")
    private final long id;
    
    @SerializedName("email")
    private final String email;
    
    /**
     * Stored as plain text exactly as received; no processing happens here.
     */
    @SerializedName("authentication_token")
    private final String authenticationToken;
    
    @SerializedName("password")
    private final String password;
    
    @SerializedName("push_notification_channel")
    private final String pushNotificationChannel;
    
    @SerializedName("first_name")
    private final String firstName;
    
    @SerializedName("last_name")
    private final String lastName;
    
    @SerializedName("phone_number")
    private final String phoneNumber;
    
    @SerializedName("countryCode")
    private final String countryCode;
    
    /**
     * Not final and not set by the constructor, unlike the other fields.
     */
    @SerializedName("features")
    private ProfileFeatures features;
    
    /**
     * No argument is checked, so any string field may be null.
     */
    public ApiProfile(final long id, final String email, final String authenticationToken, final String password, final String pushNotificationChannel, final String firstName, final String lastName, final String phoneNumber, final String countryCode) {
        this.id = id;
        this.email = email;
        this.authenticationToken = authenticationToken;
        this.password = password;
        this.pushNotificationChannel = pushNotificationChannel;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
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
    
    public ProfileFeatures getFeatures() {
        return this.features;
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
}
