/*
 * Tracks review prompt state through a ReviewPromptStorage. On construction, a stored version
 * above 0 other than 107 is reset to 0; reset stores 107, a count of 0 and the current time.
 */
package app.review.di;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewPromptTracker {
    public final ReviewPromptStorage storage;

    public ReviewPromptTracker(ReviewPromptStorage storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
        if (storage.getVersion() > 0 && storage.getVersion() != 107) {
            storage.setVersion(0);
        }
    }

    public final void reset() {
        this.storage.setVersion(107);
        this.storage.setPromptCount(0);
        this.storage.setLastPromptTime(System.currentTimeMillis());
    }
}
