/*
 * An immutable holder whose field names become the JSON keys under Gson's default naming. Renaming
 * a field therefore leaves previously stored values unread.
 */
package com.quarolor.answer.data.storage.entity;

/**
 * Stored copy of an Oauth, written as Gson JSON by PreferenceStorage; the argument order is the one
 * PreferenceStorage uses.
 */
public class PrefOauth {
    private final String accessToken;
    private final String refreshToken;
    private final String type;
    private final String scope;
    private final long createdAt;
    private final long expiresIn;

    /**
     * Takes createdAt before expiresIn, the reverse of Oauth's constructor. Both are long, so a
     * positional copy with the order swapped compiles and silently exchanges the two values.
     */
    public PrefOauth(final String accessToken, final String refreshToken, final String type, final String scope, final long createdAt, final long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.type = type;
        this.scope = scope;
        this.createdAt = createdAt;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getType() {
        return this.type;
    }

    public String getScope() {
        return this.scope;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public long getExpiresIn() {
        return this.expiresIn;
    }
}
