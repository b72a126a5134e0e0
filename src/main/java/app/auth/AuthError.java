/*
 * Holds one authentication error value that Gson reads from JSON. Equality, hashing and the string
 * form are all based on that value, and each of them handles a null error.
 */
package app.auth;

import app.util.StringHelper;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AuthError {
    /**
     * Gson fills this from the error_type key, and it stays null when that key is absent.
     */
    @SerializedName("error_type")
    private String error;

    public final String getError() {
        return this.error;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise only another AuthError with a matching
        // error is equal, and two nulls count as a match.
        if (this != obj) {
            if (obj instanceof AuthError) {
                AuthError authError = (AuthError) obj;
                if (Intrinsics.areEqual(this.error, authError.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String error = this.error;
        // A null error hashes to 0, which keeps hashCode consistent with equals for null values.
        if (error != null) {
            return error.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("AuthError(error=");
        return StringHelper.appendTwo(sb, this.error, ")");
    }
}
