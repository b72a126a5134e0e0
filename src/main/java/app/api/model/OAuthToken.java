/*
 * Holds an OAuth token response with each field mapped to its JSON key; every value is set once by
 * the constructor and only read afterwards. Nothing here checks for null or works out expiry, so
 * callers combine createdAt and expiresIn themselves. There is no equals or hashCode, so two
 * tokens compare by identity.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class OAuthToken
{
    @SerializedName("access_token")
    private final String accessToken;
    
    @SerializedName("token_type")
    private final String tokenType;
    
    /**
     * Primitive long, so a missing value reads as 0 rather than null.
     */
    @SerializedName("expires_in")
    private final long expiresIn;
    
    @SerializedName("refresh_token")
    private final String refreshToken;
    
    @SerializedName("scope")
    private final String scope;
    
    @SerializedName("created_at")
    private final long createdAt;
    
    public OAuthToken(final String accessToken, final String tokenType, final long expiresIn, final String refreshToken, final String scope, final long createdAt) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.scope = scope;
        this.createdAt = createdAt;
    }
    
    public String getAccessToken() {
        return this.accessToken;
    }
    
    public long getCreatedAt() {
        return this.createdAt;
    }
    
    public long getExpiresIn() {
        return this.expiresIn;
    }
    
    public String getRefreshToken() {
        return this.refreshToken;
    }
    
    public String getScope() {
        return this.scope;
    }
    
    public String getTokenType() {
        return this.tokenType;
    }
}
