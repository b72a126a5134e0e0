/*
 * Assembles the app's Gson instance. The constructor only stores one provider per custom adapter
 * type plus the module. Each get() asks every provider for an adapter, registers all nine adapters
 * on a fresh GsonBuilder and returns the Gson it creates. No state is kept between calls, so
 * callers that need a single shared Gson depend on how this factory is scoped.
 */
package app.inject.platform;

import com.google.gson.Gson;
import com.quarolor.answer.device.DeviceKindAdapter;
import com.quarolor.answer.device.EnableVodAdapter;
import com.quarolor.answer.device.LightStatusAdapter;
import com.quarolor.answer.device.MotionZonesAdapter;
import com.quarolor.answer.device.PtzAccessoryAdapter;
import com.quarolor.answer.device.SirenStatusAdapter;
import com.quarolor.nativestreaming.ding.DingKindAdapter;
import com.quarolor.nativestreaming.signalling.models.CloseCodeAdapter;
import com.quarolor.nativestreaming.signalling.models.ReasonAdapter;

import javax.inject.Provider;

public final class GsonFactory implements Provider {
    public final NetworkModule module;
    public final Provider<DeviceKindAdapter> deviceKindAdapterProvider;
    public final Provider<MotionZonesAdapter> motionZonesAdapterProvider;
    public final Provider<SirenStatusAdapter> sirenStatusAdapterProvider;
    public final Provider<LightStatusAdapter> lightStatusAdapterProvider;
    public final Provider<EnableVodAdapter> enableVodAdapterProvider;
    public final Provider<DingKindAdapter> dingKindAdapterProvider;
    public final Provider<ReasonAdapter> reasonAdapterProvider;
    public final Provider<CloseCodeAdapter> closeCodeAdapterProvider;
    public final Provider<PtzAccessoryAdapter> ptzAccessoryAdapterProvider;

    /**
     * Only stores the providers; no adapter is created until get() runs.
     */
    public GsonFactory(NetworkModule module, Provider<DeviceKindAdapter> deviceKindAdapterProvider,
            Provider<MotionZonesAdapter> motionZonesAdapterProvider, Provider<SirenStatusAdapter> sirenStatusAdapterProvider,
            Provider<LightStatusAdapter> lightStatusAdapterProvider, Provider<EnableVodAdapter> enableVodAdapterProvider,
            Provider<DingKindAdapter> dingKindAdapterProvider, Provider<ReasonAdapter> reasonAdapterProvider,
            Provider<CloseCodeAdapter> closeCodeAdapterProvider, Provider<PtzAccessoryAdapter> ptzAccessoryAdapterProvider) {
        this.module = module;
        this.deviceKindAdapterProvider = deviceKindAdapterProvider;
        this.motionZonesAdapterProvider = motionZonesAdapterProvider;
        this.sirenStatusAdapterProvider = sirenStatusAdapterProvider;
        this.lightStatusAdapterProvider = lightStatusAdapterProvider;
        this.enableVodAdapterProvider = enableVodAdapterProvider;
        this.dingKindAdapterProvider = dingKindAdapterProvider;
        this.reasonAdapterProvider = reasonAdapterProvider;
        this.closeCodeAdapterProvider = closeCodeAdapterProvider;
        this.ptzAccessoryAdapterProvider = ptzAccessoryAdapterProvider;
    }

    @Override
    public Object get() {
        // All nine adapters are fetched before the builder exists, so a provider that throws
        // aborts get() before any Gson is built.
        DeviceKindAdapter deviceKindAdapter = deviceKindAdapterProvider.get();
        MotionZonesAdapter motionZonesAdapter = motionZonesAdapterProvider.get();
        SirenStatusAdapter sirenStatusAdapter = sirenStatusAdapterProvider.get();
        LightStatusAdapter lightStatusAdapter = lightStatusAdapterProvider.get();
        EnableVodAdapter enableVodAdapter = enableVodAdapterProvider.get();
        DingKindAdapter dingKindAdapter = dingKindAdapterProvider.get();
        ReasonAdapter reasonAdapter = reasonAdapterProvider.get();
        CloseCodeAdapter closeCodeAdapter = closeCodeAdapterProvider.get();
        PtzAccessoryAdapter ptzAccessoryAdapter = ptzAccessoryAdapterProvider.get();
        // A fresh builder on each call means every get() returns a separate Gson that shares no
        // registrations with earlier ones.
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // Each adapter is registered under its own class as the type key. Gson throws
        // IllegalArgumentException here if the object is not a serializer, deserializer, instance
        // creator or TypeAdapter.
        gsonBuilder.registerTypeAdapter(DeviceKindAdapter.class, deviceKindAdapter);
        gsonBuilder.registerTypeAdapter(MotionZonesAdapter.class, motionZonesAdapter);
        gsonBuilder.registerTypeAdapter(SirenStatusAdapter.class, sirenStatusAdapter);
        gsonBuilder.registerTypeAdapter(LightStatusAdapter.class, lightStatusAdapter);
        gsonBuilder.registerTypeAdapter(EnableVodAdapter.class, enableVodAdapter);
        gsonBuilder.registerTypeAdapter(DingKindAdapter.class, dingKindAdapter);
        gsonBuilder.registerTypeAdapter(ReasonAdapter.class, reasonAdapter);
        gsonBuilder.registerTypeAdapter(CloseCodeAdapter.class, closeCodeAdapter);
        gsonBuilder.registerTypeAdapter(PtzAccessoryAdapter.class, ptzAccessoryAdapter);
        // create() captures the registrations made so far; later changes to gsonBuilder would not
        // reach this Gson.
        Gson gson = gsonBuilder.create();
        return gson;
    }
}
