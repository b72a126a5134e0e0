/*
 * Contract for persisting the review prompt's last time, count and version number.
 */
package app.review.di;

public interface ReviewPromptStorage {
    long getLastPromptTime();

    int getPromptCount();

    int getVersion();

    void setLastPromptTime(long time);

    void setPromptCount(int count);

    void setVersion(int version);
}
