package app.auth.constants;

import com.google.gson.Gson;

import i0.q.c.j;

import j0.x;

import java.util.LinkedHashSet;

/**
 * Shared auth constants, all set once when the class is first loaded.
 */
public final class AuthConstants {
    public static final AuthConstants INSTANCE;
    public static final Gson GSON;
    public static final x MEDIA_TYPE_TEXT;
    public static final String TAG;

    static {
        INSTANCE = new AuthConstants();
        Class constantsClass = AuthConstants.class;
        String simpleName = constantsClass.getSimpleName();
        j.b(simpleName, "RingAuth::class.java.simpleName");
        // The tag follows the class's simple name, so renaming the class changes it.
        TAG = simpleName;
        MEDIA_TYPE_TEXT = x.c("text/plain; charset=utf-8");
        new LinkedHashSet();
        new LinkedHashSet();
        Gson gson = new Gson();
        GSON = gson;
    }
}
