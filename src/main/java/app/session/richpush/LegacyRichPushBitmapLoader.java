/*
 * Loads the image for a rich push notification, by URL when one is set and by uuid otherwise,
 * passing the device id along. loadBitmap records each attempt number on the RichPushReceivedEvent
 * registered under the notification tracking id, and retries failures recursively after a fixed
 * pause. LegacyRichPushParams is the immutable value that holds these inputs.
 */
package app.session.richpush;

import android.graphics.Bitmap;

import app.analytics.AnalyticsRegistry;
import app.session.ServiceException;
import app.session.SessionException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class LegacyRichPushBitmapLoader {

    public final RichPushBitmapRepository repository;

    public final LegacyRichPushParams params;

    public LegacyRichPushBitmapLoader(RichPushBitmapRepository richPushBitmapRepository, LegacyRichPushParams params) {
        Intrinsics.checkNotNullParameter(richPushBitmapRepository, "richPushBitmapRepository");
        Intrinsics.checkNotNullParameter(params, "params");
        this.repository = richPushBitmapRepository;
        this.params = params;
    }

    // On failure waits 200 ms and retries until the attempt index reaches 3, then rethrows.
    public final Bitmap loadBitmap(int i) throws SessionException, ServiceException, RichPushBitmapRepository.BitmapRequestException, IOException, InterruptedException {
        try {
            // Stores the one-based attempt number in frameAttempt, so a call with i = 0 that
            // succeeds on its third try leaves 3 there.
            AnalyticsRegistry.get(this.params.notificationTrackingId, RichPushReceivedEvent.class).frameAttempt = i + 1;
            String url = this.params.url;
            // The URL wins whenever it is non-blank, even if a uuid is also set; null or
            // whitespace-only values count as absent.
            if (!(url == null || kotlin.text.StringsKt.isBlank(url))) {
                return this.repository.loadBitmapByUrl(this.params.url, this.params.deviceId);
            }
            String uuid = this.params.uuid;
            if (!(uuid == null || kotlin.text.StringsKt.isBlank(uuid))) {
                return this.repository.loadBitmapByUuid(this.params.uuid, this.params.deviceId);
            }
            // This is caught below too, so having neither a URL nor a uuid is retried like any
            // other failure before it is rethrown.
            throw new IllegalArgumentException("Parameter has unsupported type: " + this.params);
        } catch (Exception e) {
            // Starting from i = 0, tries run with i = 0, 1, 2 and 3: four tries with three 200 ms
            // pauses, about 600 ms of waiting. An interrupt during a pause escapes as
            // InterruptedException and ends the retries.
            if (i >= 3) {
                throw e;
            }
            Thread.sleep(200);
            return loadBitmap(i + 1);
        }
    }

    /**
     * Inputs for one load; only notificationTrackingId must be non-null, while url and uuid may
     * each be null or blank as long as one of them is usable.
     */
    public static final class LegacyRichPushParams {

        public final long deviceId;

        public final String notificationTrackingId;

        public final String url;

        public final String uuid;

        public LegacyRichPushParams(String url, String uuid, long deviceId, String notificationTrackingId) {
            Intrinsics.checkNotNullParameter(notificationTrackingId, "notificationTrackingId");
            this.url = url;
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.notificationTrackingId = notificationTrackingId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LegacyRichPushParams)) {
                return false;
            }
            LegacyRichPushParams legacyRichPushParams = (LegacyRichPushParams) obj;
            return Intrinsics.areEqual(this.url, legacyRichPushParams.url) && Intrinsics.areEqual(this.uuid, legacyRichPushParams.uuid) && this.deviceId == legacyRichPushParams.deviceId && Intrinsics.areEqual(this.notificationTrackingId, legacyRichPushParams.notificationTrackingId);
        }

        @Override
        public int hashCode() {
            String url = this.url;
            int i = 0;
            // Folds the fields with multiplier 31 in field order. For example, url "a" (hash 97),
            // a null uuid and deviceId 5 give 97*31*31 + 5 = 93222, then 93222*31 = 2889882, plus
            // the tracking id's hash.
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
