/*
 * Supplies a new PtzAccessoryAdapter on every get; SingletonHolder shares one provider instance,
 * not one adapter.
 */
package app.device;

import com.quarolor.answer.device.PtzAccessoryAdapter;

import javax.inject.Provider;

public final class PtzAccessoryAdapterProvider implements Provider<PtzAccessoryAdapter> {

    public static final class SingletonHolder {
        public static final PtzAccessoryAdapterProvider INSTANCE = new PtzAccessoryAdapterProvider();
    }

    @Override
    public final PtzAccessoryAdapter get() {
        return new PtzAccessoryAdapter();
    }
}
