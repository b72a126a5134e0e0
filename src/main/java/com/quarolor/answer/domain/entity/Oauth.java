/*
 * An immutable token whose values are fixed at construction. It is Serializable with the default
 * serial id, which Java derives from the class shape, so adding or changing fields makes earlier
 * serialized copies unreadable.
 */
package com.quarolor.answer.domain.entity;

import java.io.Serializable;

/**
 * Immutable, serializable oauth token, as the clients API returns it; the argument order is the one
 * AppExtensionsKt.toOauth uses.
 */
public class Oauth implements Serializable {

    private final String accessToken;
    private final String refreshToken;
    private final String type;
    private final String scope;
    private final long expiresIn;
    private final long createdAt;

    /**
     * Takes expiresIn before createdAt, the opposite of PrefOauth, so conversions must match
     * arguments by getter, not by position.
     */
    public Oauth(String accessToken, String refreshToken, String type, String scope, long expiresIn, long createdAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.type = type;
        this.scope = scope;
        this.expiresIn = expiresIn;
        this.createdAt = createdAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getType() {
        return type;
    }

    public String getScope() {
        return scope;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
