/*
 * Loads a rich push image with the same rule: a non-blank URL first, then a non-blank uuid. It
 * records the attempt in the event's faceCropAttempt field. Any failure, including having neither
 * value, is retried after 200 ms until the attempt index reaches 3, and then the last exception
 * propagates. Params holds the immutable inputs.
 */
package app.session.richpush;

import android.graphics.Bitmap;

import app.analytics.AnalyticsRegistry;
import app.session.ServiceException;
import app.session.SessionException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class RichPushBitmapLoader {

    public final RichPushBitmapRepository repository;

    public final Params params;

    public RichPushBitmapLoader(RichPushBitmapRepository richPushBitmapRepository, Params params) {
        Intrinsics.checkNotNullParameter(richPushBitmapRepository, "richPushBitmapRepository");
        Intrinsics.checkNotNullParameter(params, "params");
        this.repository = richPushBitmapRepository;
        this.params = params;
    }

    // On failure waits 200 ms and retries until the attempt index reaches 3, then rethrows.
    public final Bitmap loadBitmap(int i) throws SessionException, ServiceException, RichPushBitmapRepository.BitmapRequestException, IOException, InterruptedException {
        try {
            // One-based: with a first call of i = 0, the counter goes 1, 2, 3, 4 across the
            // retries and keeps the number of the last try made.
            AnalyticsRegistry.get(this.params.notificationTrackingId, RichPushReceivedEvent.class).faceCropAttempt = i + 1;
            String url = this.params.url;
            if (!(url == null || kotlin.text.StringsKt.isBlank(url))) {
                return this.repository.loadBitmapByUrl(this.params.url, this.params.deviceId);
            }
            String uuid = this.params.uuid;
            if (!(uuid == null || kotlin.text.StringsKt.isBlank(uuid))) {
                return this.repository.loadBitmapByUuid(this.params.uuid, this.params.deviceId);
            }
            throw new IllegalArgumentException("Params has unsupported type: " + this.params);
        } catch (Exception e) {
            // Unchecked exceptions such as the IllegalArgumentException above are caught here as
            // well, so they also go through the retries.
            if (i >= 3) {
                throw e;
            }
            Thread.sleep(200);
            return loadBitmap(i + 1);
        }
    }

    /**
     * Only notificationTrackingId is required; url and uuid may be null, but a load succeeds only
     * if at least one of them is non-blank.
     */
    public static final class Params {
        public final String uuid;
        public final long deviceId;
        public final String notificationTrackingId;
        public final String url;

        public Params(String url, String uuid, long deviceId, String notificationTrackingId) {
            Intrinsics.checkNotNullParameter(notificationTrackingId, "notificationTrackingId");
            this.url = url;
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.notificationTrackingId = notificationTrackingId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Null-safe comparison of all four fields, the same fields hashCode mixes, so
                // equal params always hash equally.
                return (other instanceof Params) && Intrinsics.areEqual(this.url, ((Params) other).url) && Intrinsics.areEqual(this.uuid, ((Params) other).uuid) && this.deviceId == ((Params) other).deviceId && Intrinsics.areEqual(this.notificationTrackingId, ((Params) other).notificationTrackingId);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String url = this.url;
            int i = 0;
            // For example, null url and uuid with deviceId 0 leave 0 here and 0 in hashCode2, so
            // the result is just the tracking id's hash.
            int hashCode = (url != null ? url.hashCode() : 0) * 31;
            String uuid = this.uuid;
            int hashCode2 = (((hashCode + (uuid != null ? uuid.hashCode() : 0)) * 31) + Long.hashCode(this.deviceId)) * 31;
            String trackingId = this.notificationTrackingId;
            if (trackingId != null) {
                i = trackingId.hashCode();
            }
            return hashCode2 + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Params(url=");
            builder.append(this.url);
            builder.append(", uuid=");
            builder.append(this.uuid);
            builder.append(", deviceId=");
            builder.append(this.deviceId);
            builder.append(", notificationTrackingId=");
            builder.append(this.notificationTrackingId);
            builder.append(")");
            return builder.toString();
        }
    }
}
