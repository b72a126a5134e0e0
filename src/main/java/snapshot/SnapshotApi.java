/*
 * Retrofit interface that posts a TimestampsRequest body to "snapshots/timestamps"; the
 * Completable reports only success or error.
 */
package snapshot;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SnapshotApi {
    @POST("snapshots/timestamps")
    Completable requestTimestamps(@Body TimestampsRequest request);
}
