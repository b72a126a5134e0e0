/*
 * Holds the result of an authentication call: a success flag plus either a profile or an error
 * message. Nothing here checks for null, so a caller should read isAuthenticationOk before relying
 * on profile or error.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ApiAuthResponse
{
    @SerializedName("isAuthenticationOk")
    private boolean isAuthenticationOk;
    
    @SerializedName("profile")
    private ApiProfile profile;
    
    @SerializedName("error")
    private String error;
    
    public ApiAuthResponse(final boolean isAuthenticationOk, final ApiProfile profile, final String error) {
        this.isAuthenticationOk = isAuthenticationOk;
        this.profile = profile;
        this.error = error;
    }
    
    public String getError() {
        return this.error;
    }
    
    public ApiProfile getProfile() {
        return this.profile;
    }
    
    public boolean isAuthenticationOk() {
        return this.isAuthenticationOk;
    }
}
