/*
 * Body of an OAuth token request, serialized with Gson under snake_case names. The companion
 * factories choose which credential fields are filled and pass a bit mask to the synthetic
 * constructor, which clears the others. The private constructor then fixes scope and client_id to
 * constants. Instances are immutable values: equals, hashCode and toString cover the grant type
 * and the four credential fields, and copy builds a new instance.
 */
package com.quarolor.answer.data.backend.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OAuthTokenRequest {

    public static final Companion Companion = new Companion(null);
    /**
     * The private constructor assigns the same literals directly, so changing these constants
     * alone does not change the requests that are built.
     */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String SCOPE = "client";

    /**
     * Gson writes each field under the name in its annotation. Under Gson's default settings null
     * fields are left out, so each grant sends only its own credentials unless the Gson instance
     * serializes nulls.
     */
    @SerializedName("auth_token")
    private final String authToken;
    @SerializedName("client_id")
    private final String clientId;
    @SerializedName("grant_type")
    private final GrantType grantType;
    @SerializedName("password")
    private final String password;
    @SerializedName("refresh_token")
    private final String refreshToken;
    @SerializedName("scope")
    private final String scope;
    @SerializedName("username")
    private final String username;



    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final OAuthTokenRequest ofAuthToken(String authToken) {
            // Mask 22 is bits 2, 4 and 16. Username, password and refresh token become null, and
            // only the auth token is kept, under the password grant type.
            return new OAuthTokenRequest(GrantType.PASSWORD, null, null, authToken, null, 22, null);
        }

        public final OAuthTokenRequest ofUsernamePassword(String username, String password) {
            // Mask 24 is bits 8 and 16. It clears auth token and refresh token and keeps username
            // and password.
            return new OAuthTokenRequest(GrantType.PASSWORD, username, password, null, null, 24, null);
        }

        public final OAuthTokenRequest ofRefreshToken(String refreshToken) {
            // Mask 14 is bits 2, 4 and 8, which leaves only the refresh token set.
            return new OAuthTokenRequest(GrantType.REFRESH_TOKEN, null, null, null, refreshToken, 14, null);
        }
    }

    private OAuthTokenRequest(GrantType grantType, String username, String password, String authToken, String refreshToken) {
        this.grantType = grantType;
        this.username = username;
        this.password = password;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        // Scope and client id are the same for every instance, and equals, hashCode, copy and the
        // componentN methods do not use them.
        this.scope = "client";
        this.clientId = "YOUR_CLIENT_ID";
    }

    public final String getUsername() {
        return this.username;
    }

    // Each set bit of mask leaves the matching argument at its default (null).
    public OAuthTokenRequest(GrantType grantType, String username, String password, String authToken, String refreshToken, int mask, DefaultConstructorMarker defaultConstructorMarker) {

        // Bit 1 is not checked here, so the grant type is always passed through as given.
        this(grantType, (mask & 2) != 0 ? null : username, (mask & 4) != 0 ? null : password,
                (mask & 8) != 0 ? null : authToken, (mask & 16) != 0 ? null : refreshToken);
    }

    // Each set bit of mask keeps the matching value of request instead of the given argument.
    public static OAuthTokenRequest copy$default(OAuthTokenRequest request, GrantType grantType, String username, String password,
            String authToken, String refreshToken, int mask, Object marker) {
        // For example, mask 30 (2+4+8+16) keeps all four credential fields of request and replaces
        // only the grant type. The marker argument is ignored.
        return request.copy((mask & 1) != 0 ? request.grantType : grantType, (mask & 2) != 0 ? request.username : username,
                (mask & 4) != 0 ? request.password : password, (mask & 8) != 0 ? request.authToken : authToken,
                (mask & 16) != 0 ? request.refreshToken : refreshToken);
    }

    public static final OAuthTokenRequest ofUsernamePassword(String username, String password) {
        return OAuthTokenRequest.Companion.ofUsernamePassword(username, password);
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getScope() {
        return this.scope;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final GrantType getGrantType() {
        return this.grantType;
    }

    public final GrantType component1() {
        return this.grantType;
    }

    public final String component2() {
        return this.username;
    }

    public final String component3() {
        return this.password;
    }

    public final String component4() {
        return this.authToken;
    }

    public final String component5() {
        return this.refreshToken;
    }

    @Override
    public boolean equals(Object other) {
        // An identical reference returns true at once. Otherwise the other object must be an
        // OAuthTokenRequest whose five fields all match by Intrinsics.areEqual, which treats two
        // nulls as equal.
        if (this != other) {
            if (other instanceof OAuthTokenRequest) {
                OAuthTokenRequest request = (OAuthTokenRequest) other;
                if (Intrinsics.areEqual(this.grantType, request.grantType) && Intrinsics.areEqual(this.username, request.username)
                        && Intrinsics.areEqual(this.password, request.password)
                        && Intrinsics.areEqual(this.authToken, request.authToken)
                        && Intrinsics.areEqual(this.refreshToken, request.refreshToken)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final OAuthTokenRequest copy(GrantType grantType, String username, String password, String authToken, String refreshToken) {
        // The new instance gets the fixed scope and client id from the private constructor
        // whatever the source holds.
        return new OAuthTokenRequest(grantType, username, password, authToken, refreshToken);
    }

    @Override
    public int hashCode() {
        GrantType grantType = this.grantType;
        // Uses a 31-multiplier hash over the five fields, with a null field counting as 0. A
        // request with all five fields null hashes to 0.
        int result = (grantType != null ? grantType.hashCode() : 0) * 31;
        String username = this.username;
        result = (result + (username != null ? username.hashCode() : 0)) * 31;
        String password = this.password;
        result = (result + (password != null ? password.hashCode() : 0)) * 31;
        String authToken = this.authToken;
        result = (result + (authToken != null ? authToken.hashCode() : 0)) * 31;
        String refreshToken = this.refreshToken;
        return result + (refreshToken != null ? refreshToken.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "OAuthTokenRequest(grant_type=" + this.grantType + ", username=" + this.username + ", password="
                + this.password + ", auth_token=" + this.authToken + ", refresh_token=" + this.refreshToken + ")";
    }

    public enum GrantType {
        @SerializedName("password")
        PASSWORD,
        @SerializedName("refresh_token")
        REFRESH_TOKEN
    }
}
