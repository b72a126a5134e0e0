/*
 * Two grant type constants, each annotated with its serialized string name.
 */
package com.quarolor.android.net.dto.auth;

import d.d.d.t.SerializedName;

public enum OAuthTokenRequest$GrantType {
    @SerializedName("password")
    PASSWORD,
    @SerializedName("refresh_token")
    REFRESH_TOKEN
}
