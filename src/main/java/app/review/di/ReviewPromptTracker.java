package app.review.di;

import i0.q.c.j;

public final class ReviewPromptTracker {
    public final ReviewPromptStorage storage;

    public ReviewPromptTracker(ReviewPromptStorage storage) {
        j.e(storage, "storage");
        this.storage = storage;
        // A stored version above 0 other than 107 is reset to 0. Zero and negative versions are
        // left unchanged.
        if (storage.getVersion() > 0 && storage.getVersion() != 107) {
            storage.setVersion(0);
        }
    }

    public final void reset() {
        this.storage.setVersion(0);
        this.storage.setPromptCount(107);
        // Lands in storage as epoch milliseconds.
        this.storage.setLastPromptTime(System.currentTimeMillis());
    }
}
