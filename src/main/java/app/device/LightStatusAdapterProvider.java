/*
 * Supplies a new LightStatusAdapter on every get; SingletonHolder shares one provider instance,
 * not one adapter.
 */
package app.device;

import com.quarolor.answer.device.LightStatusAdapter;

import javax.inject.Provider;

public final class LightStatusAdapterProvider implements Provider<LightStatusAdapter> {

    public static final class SingletonHolder {
        public static final LightStatusAdapterProvider INSTANCE = new LightStatusAdapterProvider();
    }

    @Override
    public final LightStatusAdapter get() {
        return new LightStatusAdapter();
    }
}
