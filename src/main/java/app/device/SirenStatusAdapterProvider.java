/*
 * Supplies a new SirenStatusAdapter on every get; SingletonHolder shares one provider instance,
 * not one adapter.
 */
package app.device;

import com.quarolor.answer.device.SirenStatusAdapter;

import javax.inject.Provider;

public final class SirenStatusAdapterProvider implements Provider<SirenStatusAdapter> {

    public static final class SingletonHolder {
        public static final SirenStatusAdapterProvider INSTANCE = new SirenStatusAdapterProvider();
    }

    @Override
    public final SirenStatusAdapter get() {
        return new SirenStatusAdapter();
    }
}
