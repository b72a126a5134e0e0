/*
 * Tracks, per device id, one in-progress stats builder and the flow that started it, in two static
 * maps that every public method reads and updates under the class lock. A push notification, a
 * settings tap or a VOD request claims the flow, and later ding events are recorded only when the
 * caller's flow equals the stored one. When ding info arrives, the entry is replaced by a SIP
 * builder for the call. getAndRemove then hands the builder out and clears both maps for that
 * device.
 */
package com.quarolor.answer.data.call.stats;

import com.quarolor.answer.domain.entity.Call;

import app.logging.Logger2;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Collects call stats per device id. Recording starts from one of several entry points:
 *      1. Push notification
 *      2. Settings live view
 *      3. VOD request
 * When the ding info arrives, the recorded data moves to a SIP specific builder.
 */
public final class CallStatsCollector {
    private static final String TAG = "CallStatsCollector";
    /**
     * The only instance, used just to reach generateSpecificCallStatsBuilder; all other state is
     * static.
     */
    public static final CallStatsCollector INSTANCE = new CallStatsCollector();
    /**
     * Both maps are keyed by device id and are always removed from together; LinkedHashMap has no
     * locking of its own, so access stays inside the synchronized methods.
     */
    private static final Map<Long, CallStatsBuilder> callStatsByDeviceId = new LinkedHashMap<>();
    private static final Map<Long, CallFlow> callStatsByFlow = new LinkedHashMap<>();

    private CallStatsCollector() {
    }

    public static synchronized void clearStats(final long deviceId) {
        callStatsByDeviceId.remove(deviceId);
        callStatsByFlow.remove(deviceId);
        Logger2.debug(TAG, "Stats were cleared for " + deviceId);
    }

    private SipCallStatsBuilder generateSpecificCallStatsBuilder(Call call) {
        return new SipCallStatsBuilder(call);
    }

    /**
     * Returns null when nothing was recorded; either way the device's flow is dropped, so the next
     * event starts a new flow.
     */
    public synchronized static CallStatsBuilder getAndRemove(final long deviceID) {
        CallStatsBuilder callStatsBuilder = callStatsByDeviceId.remove(deviceID);
        callStatsByFlow.remove(deviceID);
        return callStatsBuilder;
    }

    @SuppressWarnings("unused")
    public synchronized static <T extends CallStatsBuilder> T getCallStatsBuilder(final long deviceId, Class<T> clazz) {
        CallStatsBuilder callStatsBuilder = callStatsByDeviceId.get(deviceId);
        if (callStatsBuilder != null) {
            if (clazz.isAssignableFrom(callStatsBuilder.getClass())) {
                return (T) callStatsBuilder;
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    public synchronized static <T extends CallStatsBuilder> Optional<T> getCallStatsBuilderOptional(final long deviceId, Class<T> clazz) {
        Optional<T> result = Optional.empty();
        CallStatsBuilder callStatsBuilder = callStatsByDeviceId.get(deviceId);
        if (callStatsBuilder != null) {
            if (clazz.isAssignableFrom(callStatsBuilder.getClass())) {
                result = Optional.of((T) callStatsBuilder);
            }
        }
        return result;
    }

    /**
     *
     * @param call the call whose ding info was received
     * @param callFlow flow that has to be recording for the call's device
     */
    public static synchronized void setDingInfoReceived(Call call, CallFlow callFlow) {
        // If no flow is stored and callFlow is null, Objects.equals(null, null) is true and a
        // builder is still created.
        if (Objects.equals(callFlow, callStatsByFlow.get(call.getDeviceId()))) {
            // We may have arrived to this point from the PN, so we have to combine the data from one call to another
            final CallStatsBuilder builderFromArrivedPN = callStatsByDeviceId.remove(call.getDeviceId());
            final CallStatsBuilder callStatsBuilder =
                    CallStatsCollector.INSTANCE.generateSpecificCallStatsBuilder(call);
            if (builderFromArrivedPN != null) {
                // The earlier builder is handed the new SIP builder through initWithBase and then
                // discarded; only the new builder is stored.
                builderFromArrivedPN.initWithBase(callStatsBuilder);
            }
            callStatsBuilder.dingInfoReceived();
            callStatsBuilder.setUpDoorbotId(call.getDeviceId());
            callStatsBuilder.setUpDingKind(call.getKind());
            // The flow map is left alone, so later calls must still pass the same flow.
            callStatsByDeviceId.put(call.getDeviceId(), callStatsBuilder);
        } else {
            Logger2.debug(TAG, "Stats are already recording for this device id for different flow (ding received)");
        }
    }

    public static synchronized void setDingInfoRequested(final long deviceId, CallFlow callFlow) {
        if (Objects.equals(callFlow, callStatsByFlow.get(deviceId))) {
            CallStatsBuilder callStatsBuilder = callStatsByDeviceId.get(deviceId);
            // With a matching flow but no builder, the request time is silently dropped.
            if (callStatsBuilder != null) {
                callStatsBuilder.dingInfoRequested(Instant.now().toEpochMilli());
            }
        } else {
            Logger2.debug(TAG, "Stats are already recording for this device id for different flow (ding requested)");
        }
    }


    public static synchronized void setNotificationReceived(final long deviceId) {
        // A second notification for a device already in the push flow restarts recording, while a
        // device holding a builder under another flow keeps it and only the log below is written.
        if (Objects.equals(callStatsByFlow.get(deviceId), PushNotification.INSTANCE)) {
            clearStats(deviceId);
            Logger2.debug(TAG, "New PN arrived for " + deviceId);
        }
        if (!callStatsByDeviceId.containsKey(deviceId)) {
            final CallStatsBuilder callStatsBuilder = new CallStatsBuilder()
                    .notificationReceived(Instant.now().toEpochMilli())
                    .setFlow(PushNotification.INSTANCE);
            callStatsByFlow.put(deviceId, PushNotification.INSTANCE);
            callStatsByDeviceId.put(deviceId, callStatsBuilder);
        } else {
            Logger2.debug(TAG, "Stats are already recording for this device id");
        }
    }

    @SuppressWarnings("unused")
    public static synchronized void setSettingsLiveView(final long deviceId) {

        // Unlike a notification, a settings tap always discards what is recorded, whatever its
        // flow.
        clearStats(deviceId);
        final CallFlow vod = new VOD();
        callStatsByFlow.put(deviceId, vod);
        final CallStatsBuilder callStatsBuilder = new CallStatsBuilder()
                .setSettingsLiveViewTapTime(deviceId, Instant.now().toEpochMilli())
                .setFlow(vod);
        callStatsByDeviceId.put(deviceId, callStatsBuilder);
    }

    public static synchronized void setVodRequested(final long deviceId, String deviceHardwareId) {

        // Keeps an existing flow, so a VOD request after a notification or settings tap stays in
        // that flow; only when no flow exists does it start a new VOD(true).
        final CallFlow callFlow = Optional.ofNullable(callStatsByFlow.get(deviceId)).orElseGet(() -> new VOD(true));


        callStatsByFlow.put(deviceId, callFlow);

        CallStatsBuilder callStatsBuilder = callStatsByDeviceId.get(deviceId);
        // Reuses the current builder without clearing it, so earlier timestamps survive; the times
        // are epoch milliseconds from Instant.now.
        if (callStatsBuilder == null) {
            callStatsBuilder = new CallStatsBuilder();
            callStatsByDeviceId.put(deviceId, callStatsBuilder);
        }
        callStatsBuilder.deviceHardwareId(deviceHardwareId)
                .vodRequested(Instant.now().toEpochMilli())
                .setFlow(callFlow);
    }
}
