/*
 * Supplies a RichNotificationLoader built from four injected providers, for code that depends on a
 * Provider rather than on the loader itself.
 */
package app.notification.rich;

import android.content.Context;

import app.livepreview.LivePreviewManager;
import app.session.richpush.Cancellable;
import app.session.richpush.RichPushBitmapRepository;

import javax.inject.Provider;

public final class RichNotificationLoaderFactory implements Provider<RichNotificationLoader> {
    public final Provider<Cancellable> storageProvider;
    public final Provider<LivePreviewManager> livePreviewProvider;
    public final Provider<RichPushBitmapRepository> bitmapRepositoryProvider;
    public final Provider<Context> contextProvider;

    /**
     * Fields are stored by name, so their declaration order need not match the parameter order.
     */
    public RichNotificationLoaderFactory(Provider<Context> contextProvider,
                                         Provider<RichPushBitmapRepository> bitmapRepositoryProvider,
                                         Provider<Cancellable> storageProvider,
                                         Provider<LivePreviewManager> livePreviewProvider) {
        this.contextProvider = contextProvider;
        this.bitmapRepositoryProvider = bitmapRepositoryProvider;
        this.storageProvider = storageProvider;
        this.livePreviewProvider = livePreviewProvider;
    }

    @Override
    public RichNotificationLoader get() {
        // Each call asks every provider again and builds a new loader, with its own
        // RichNotificationFactory. Whether the context, repository, storage and live preview
        // manager are shared between loaders depends only on those providers. Arguments are passed
        // in the order the loader's constructor declares.
        return new RichNotificationLoader(this.contextProvider.get(),
                                          this.bitmapRepositoryProvider.get(),
                                          this.storageProvider.get(),
                                          this.livePreviewProvider.get());
    }
}
