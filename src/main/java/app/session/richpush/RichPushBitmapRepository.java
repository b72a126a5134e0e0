/*
 * Declares loading a notification bitmap by URL or by uuid for a device; the uuid variant can also
 * fail with session, service or I/O errors, which both loaders retry like any other exception.
 */
package app.session.richpush;

import android.graphics.Bitmap;

import app.session.ServiceException;
import app.session.SessionException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public interface RichPushBitmapRepository {

    Bitmap loadBitmapByUrl(String url, long deviceId) throws BitmapRequestException;

    Bitmap loadBitmapByUuid(String uuid, long deviceId) throws SessionException, ServiceException, BitmapRequestException, IOException;

    public final class BitmapRequestException extends Exception {
        public BitmapRequestException(String param) {
            // super must run first, so the message is built before the null check; a null param is
            // concatenated as "null" and then rejected by the check.
            super("Failed to request bitmap for provided param: " + param);
            Intrinsics.checkNotNullParameter(param, "param");
        }
    }
}
