package app.notification.rich;

import android.content.Context;

import app.livepreview.LivePreviewManager;
import app.session.richpush.Cancellable;
import app.session.richpush.RichPushBitmapRepository;

import h0.a.a;

/**
 * Each get() builds a new RichNotificationLoader, taking the current value from every provider.
 */
public final class RichNotificationLoaderFactory implements a<RichNotificationLoader> {
    public final a<Cancellable> storageProvider;
    public final a<LivePreviewManager> livePreviewProvider;
    public final a<RichPushBitmapRepository> bitmapRepositoryProvider;
    public final a<Context> contextProvider;

    public RichNotificationLoaderFactory(a<Context> contextProvider,
                                         a<RichPushBitmapRepository> bitmapRepositoryProvider,
                                         a<Cancellable> storageProvider,
                                         a<LivePreviewManager> livePreviewProvider) {
        this.contextProvider = contextProvider;
        this.bitmapRepositoryProvider = bitmapRepositoryProvider;
        this.storageProvider = storageProvider;
        this.livePreviewProvider = livePreviewProvider;
    }

    @Override
    public RichNotificationLoader get() {
        // Argument order follows the loader's constructor (context, repository, storage, live
        // preview), not this class's field order.
        return new RichNotificationLoader(this.contextProvider.get(),
                                          this.bitmapRepositoryProvider.get(),
                                          this.storageProvider.get(),
                                          this.livePreviewProvider.get());
    }
}
