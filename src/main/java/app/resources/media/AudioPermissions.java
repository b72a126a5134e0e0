/*
 * Wraps the androidx permission helpers for RECORD_AUDIO around the stored Context, or a passed
 * Activity for the rationale check, so callers need not compare grant codes themselves.
 */
package app.resources.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Microphone (RECORD_AUDIO) permission checks for the live view's two-way talk.
 */
public final class AudioPermissions {
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    public final Context context;

    public AudioPermissions(Context context) {
        this.context = context;
    }

    public final boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(context, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result of a permission request for the microphone, or null when the request did not
     * include it.
     */
    public final Boolean getAudioPermissionResult(String[] permissions, int[] grantResults) {
        // Walks both arrays in step and stops at the shorter one; for example, two permissions
        // with one grant result never inspect the second permission, and an empty request returns
        // null.
        for (int index = 0; index < permissions.length && index < grantResults.length; index++) {
            if (RECORD_AUDIO.equals(permissions[index])) {
                return grantResults[index] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return null;
    }

    /**
     * True when the microphone is not granted and the system will no longer show the request
     * (the user opted out).
     */
    public final boolean isAudioPermissionDenied(Activity activity) {
        // A granted permission short-circuits, so the rationale check runs only while the
        // permission is missing.
        return !hasAudioPermission() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, RECORD_AUDIO);
    }
}
