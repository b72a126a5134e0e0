/*
 * Injection provider that returns a new MotionZonesAdapter from each get(); Holder lazily creates
 * the one shared provider instance.
 */
package app.device;

import com.quarolor.answer.device.MotionZonesAdapter;
import javax.inject.Provider;

public final class MotionZonesAdapterProvider implements Provider {

    public static final class Holder {
        public static final MotionZonesAdapterProvider INSTANCE = new MotionZonesAdapterProvider();
    }

    @Override
    public Object get() {
        return new MotionZonesAdapter();
    }
}
