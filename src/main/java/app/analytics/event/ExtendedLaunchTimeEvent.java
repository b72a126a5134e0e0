/*
 * Launch timing event that carries the common device properties plus up to six optional timing
 * values. Each non-null value goes under its own key in one map, and that map is added in a single
 * call after the base properties. A null argument therefore leaves its key out instead of sending
 * an empty value.
 */
package app.analytics.event;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExtendedLaunchTimeEvent extends BaseEvent {

    public ExtendedLaunchTimeEvent(
            String connectivity,
            String carrier,
            Instant postDate,
            Double backendCallsStart,
            Double backendCallsFinish,
            Double startLoadingUiTime,
            Double finishLoadingUiTime,
            Double loginActivityDuration,
            Double dashboardActivityDuration
    ) {
        super("QVExtendedAppStartingTimeEvent", connectivity, carrier, postDate);
        // LinkedHashMap keeps the keys in parameter order. If only the backend start and finish
        // times are given, the map holds exactly those two keys, in that order.
        Map<String, Object> map = new LinkedHashMap<>();
        if (backendCallsStart != null) {
            map.put("backend_calls_start_time", backendCallsStart);
        }
        if (backendCallsFinish != null) {
            map.put("backend_calls_finish_time", backendCallsFinish);
        }
        if (startLoadingUiTime != null) {
            map.put("start_loading_ui_time", startLoadingUiTime);
        }
        if (finishLoadingUiTime != null) {
            map.put("finish_loading_ui_time", finishLoadingUiTime);
        }
        if (loginActivityDuration != null) {
            // The key text is sent exactly as written, including the spaces, colon and period.
            map.put("cold start activity: LoginActivity. duration:", loginActivityDuration);
        }
        if (dashboardActivityDuration != null) {
            map.put("cold start activity: MyDevicesDashboardActivity. duration:", dashboardActivityDuration);
        }
        addProperties(map);
    }
}
