/*
 * Builds an ApiDevice from a device JSON object in three passes: a plain Gson parse of the whole
 * object, then an LED status chosen by device kind, then motion zones read from
 * settings.motion_zones in either of two shapes. The later passes update the object built by the
 * first. Each later pass catches IllegalArgumentException on its own and prints the message, so
 * one raised in the LED pass does not stop the zone pass.
 */
package com.quarolor.answer.data.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarolor.answer.data.backend.entity.ApiDeviceSettings;
import com.quarolor.answer.data.backend.entity.LedStatus;

import shared.data.remote.backend.entity.device.ApiDevice;
import shared.data.remote.backend.entity.device.ApiMotionZones;
import shared.data.remote.backend.entity.device.MotionZones;

import java.lang.reflect.Type;

public class ApiDeviceDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {

        // The requested type is not consulted, and every call yields an ApiDevice.
        return deserializeDevice(json, context);
    }


    public ApiDevice deserializeDevice(JsonElement json,
                               JsonDeserializationContext context) {

        // A fresh default Gson is used instead of the context, so adapters registered on the
        // calling Gson, this one included, do not run during the base parse.
        ApiDevice deviceType = new Gson().fromJson(json.getAsJsonObject(), ApiDevice.class);

        // Parse LedStatus - not all devices return this property
        try {
            LedStatus ledStatus = LedStatus.off; // assume its off as sometimes it will be null

            JsonElement ledStatusElement = json.getAsJsonObject().get("led_status");
            if (ledStatusElement != null && deviceType.getKind() != null) {
                switch (deviceType.getKind()) {
                    case hp_cam_v1:
                    case hp_cam_v2:
                    case spotlightw_v2:
                    case stickup_cam_elite:
                        // Gson matches the enum by constant name, so an explicit JSON null or a
                        // string naming no constant gives null here.
                        ledStatus = new Gson().fromJson(ledStatusElement, LedStatus.class);
                        break;

                    case stickup_cam_v4:
                        // this model reports the LED as on while seconds_remaining is positive
                        if (ledStatusElement.isJsonNull())
                            break;
                        JsonObject ledStatusObject = ledStatusElement.getAsJsonObject();
                        JsonElement seconds_remaining = ledStatusObject.get("seconds_remaining");
                        // For example, seconds_remaining 30 gives on, while 0 or a negative value
                        // leaves the default off.
                        if (seconds_remaining != null)
                            if (seconds_remaining.getAsInt() > 0)
                                ledStatus = LedStatus.on;
                        break;

                    // Any other kind keeps off even when led_status is present.
                    default:
                        // not supported
                }
            }

            deviceType.setLedStatus(ledStatus);

        } catch (IllegalArgumentException ex) {
            System.out.println(ex.getMessage());
        }

        // Parse MotionZones
        try {
            JsonElement motionZones = json.getAsJsonObject().get("settings").getAsJsonObject().get("motion_zones");
            // An absent motion_zones leaves the settings untouched and ends parsing here.
            if (motionZones == null)
                return deviceType;
            else if (!(motionZones instanceof JsonArray)) {
                /* either new style or unsupported... */
                ApiDeviceSettings setting = deviceType.getSettings();
                // An explicit JSON null also reaches this branch because JsonNull is not a
                // JsonArray; fromJson then gives null and the stored ApiMotionZones holds two
                // nulls.
                MotionZones m = new Gson().fromJson(motionZones, MotionZones.class);
                setting.setApiMotionZones(new ApiMotionZones( m,null));

            } else {
                /* old style: deserialize directly to an array of ints */
                ApiDeviceSettings setting = deviceType.getSettings();
                // The array form is read through the context, so [1, 0, 1] becomes int[]{1, 0, 1},
                // stored in the second slot of ApiMotionZones.
                int[] m = (int[]) context.deserialize(motionZones, int[].class);
                setting.setApiMotionZones(new ApiMotionZones(null, m));
            }
        } catch (IllegalArgumentException ex) {
            System.out.println(ex.getMessage());
        }

        return deviceType;
    }
}
