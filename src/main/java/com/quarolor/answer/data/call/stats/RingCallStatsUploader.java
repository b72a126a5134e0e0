/*
 * Serializes a CallStats, wrapped in CallStatsWrapper, to JSON and dispatches it as one
 * PropertyEvent together with the phone's model and manufacturer from android.os.Build, then logs
 * the JSON. The shared INSTANCE and the static Gson mean callers need no setup before calling
 * uploadCallStats.
 */
package com.quarolor.answer.data.call.stats;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.analytics.event2.PropertyEvent;
import app.logging.Logger2;

/**
 * Uploads call stats to Athena.
 */
public final class RingCallStatsUploader implements CallStatsUploader {
    private static final String ATHENA_TAG = "QVAppCallStats";

    private static final String ATHENA_KEY = "qv_call_stats";

    private static final String MODEL = "model";

    private static final String MANUFACTURER = "manufacturer";

    private static final Gson gson;

    public static final RingCallStatsUploader INSTANCE = new RingCallStatsUploader();

    static {
        GsonBuilder gb = new GsonBuilder();
        // serializeNulls makes Gson write null fields as explicit JSON nulls instead of dropping
        // them, so missing values still appear as keys in the uploaded string.
        gb.serializeNulls();

        gson = gb.create();
    }

    private RingCallStatsUploader() {
    }

    @Override
    public void uploadCallStats(CallStats callStats) {
        this.upload(new CallStatsWrapper(callStats));
    }

    /**
     * The event carries three properties: the stats JSON under qv_call_stats, plus the model and
     * manufacturer under their own keys.
     */
    private final void upload(CallStatsWrapper wrapper) {
        String statsJson = gson.toJson(wrapper);
        PropertyEvent athenaEvent = new PropertyEvent(ATHENA_TAG);
        athenaEvent.properties.put(ATHENA_KEY, statsJson);
        String model = Build.MODEL;
        athenaEvent.properties.put(MODEL, model);
        String manufacturer = Build.MANUFACTURER;
        athenaEvent.properties.put(MANUFACTURER, manufacturer);
        athenaEvent.dispatch();
        Logger2.log("RingCallStatsUploader", "Stats uploaded to athena: " + statsJson);
    }
}
