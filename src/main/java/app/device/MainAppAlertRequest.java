/*
 * Gson request body carrying an app brand, a hardware id, a doorbot id and an alert type array
 * under snake_case keys.
 */
package app.device;

import com.google.gson.annotations.SerializedName;
import com.quarolor.answer.device.MainAppAlertType;
import kotlin.jvm.internal.Intrinsics;

public final class MainAppAlertRequest {
    @SerializedName("target_app_brand")
    private final String appBrand;
    @SerializedName("doorbot_id")
    private final long doorbotId;
    @SerializedName("target_hardware_id")
    private final String hardwareId;
    @SerializedName("alert_types")
    private final MainAppAlertType[] mainAppAlertTypes;

    public MainAppAlertRequest(String appBrand, String hardwareId, long doorbotId, MainAppAlertType[] mainAppAlertTypes, int defaultsMask) {
        // Bit 0 of the mask selects the default app brand.
        appBrand = (defaultsMask & 1) != 0 ? "ring" : appBrand;
        // The null check runs after the default is applied, so with bit 0 set a null appBrand
        // passes. Example: mask 1 or 3 uses "ring"; mask 0 or 2 keeps the argument.
        Intrinsics.checkNotNullParameter(appBrand, "appBrand");
        Intrinsics.checkNotNullParameter(hardwareId, "hardwareId");
        Intrinsics.checkNotNullParameter(mainAppAlertTypes, "mainAppAlertTypes");
        this.appBrand = appBrand;
        this.hardwareId = hardwareId;
        this.doorbotId = doorbotId;
        this.mainAppAlertTypes = mainAppAlertTypes;
    }
}
