/*
 * Names every thread it creates "Down-" plus the channel's name; AbstractChannel uses it for the
 * single thread that runs connect() and poll().
 */
package app.channel;

import java.util.concurrent.ThreadFactory;

public final class ThreadNamer implements ThreadFactory {
    public final AbstractChannel<?> channel;
    public ThreadNamer(AbstractChannel<?> abstractChannel) {
        channel = abstractChannel;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Down-" + channel.channelName);
    }
}
