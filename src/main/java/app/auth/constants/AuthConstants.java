/*
 * Shared auth constants built once in the static initializer: a log tag from the class's simple
 * name ("AuthConstants"), the plain-text UTF-8 media type for request bodies, and one Gson
 * instance for JSON.
 */
package app.auth.constants;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;

import java.util.LinkedHashSet;

public final class AuthConstants {
    public static final AuthConstants INSTANCE;
    public static final Gson GSON;
    public static final MediaType MEDIA_TYPE_TEXT;
    public static final String TAG;

    static {
        INSTANCE = new AuthConstants();
        Class constantsClass = AuthConstants.class;
        String simpleName = constantsClass.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "RingAuth::class.java.simpleName");
        TAG = simpleName;
        MEDIA_TYPE_TEXT = MediaType.get("text/plain; charset=utf-8");
        new LinkedHashSet();
        new LinkedHashSet();
        Gson gson = new Gson();
        GSON = gson;
    }
}
