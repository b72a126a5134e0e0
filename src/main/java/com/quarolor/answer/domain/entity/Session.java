/*
 * Immutable pairing of a User with its Oauth value, fixed at construction and read through two
 * getters; both go through Java serialization together.
 */
package com.quarolor.answer.domain.entity;

import java.io.Serializable;

public class Session implements Serializable {

    private final User user;
    private final Oauth oauth;

    public Session(User user, Oauth oauth) {
        this.user = user;
        this.oauth = oauth;
    }

    public Oauth getOauth() {
        return oauth;
    }

    public User getUser() {
        return user;
    }
}
