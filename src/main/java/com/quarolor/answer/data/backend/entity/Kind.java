/*
 * Enumerates device models and ties each to a fixed set of DeviceCapability values given in its
 * constructor, so callers learn what a model supports by asking its constant. The set is built
 * once per constant when the enum initializes, and getCapabilities hands that same instance to
 * every caller. No constant carries SerializedName, so Gson reads a model string only when it
 * equals a constant name exactly, case included, and an unmatched string becomes null.
 */
package com.quarolor.answer.data.backend.entity;

import kotlin.collections.SetsKt;

import java.util.Set;

public enum Kind {

    /**
     * Declared with no arguments, so its capability set is empty and every contains check on it is
     * false; Gson does not fall back to this constant for an unrecognized model string.
     */
    unknown(),

    /**
     * Holds RING_ALERTS alone, the only constant whose set has exactly one entry.
     */
    doorbot(DeviceCapability.RING_ALERTS),

    /**
     * doorbell, doorbell_v3 and doorbell_v4 list the same seven capabilities, so their sets are
     * equal; several doorbell variants below are this set with one or two entries added or
     * removed.
     */
    doorbell(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    doorbell_v3(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    doorbell_v4(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * Same as doorbell without WIRED, leaving six entries.
     */
    doorbell_v5(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * Adds PRE_ROLL and PRIVACY_ZONES to doorbell; doorbell_oyster below is this set plus
     * RECORD_MOTION.
     */
    doorbell_scallop(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.PRE_ROLL,
            DeviceCapability.AUDIO_RECORDING,
            DeviceCapability.PRIVACY_ZONES
        ),

    /**
     * Adds only PRIVACY_ZONES to doorbell, giving the same eight entries as cocoa_doorbell.
     */
    doorbell_scallop_lite(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING,
            DeviceCapability.PRIVACY_ZONES
            ),

    doorbell_oyster(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.PRE_ROLL,
            DeviceCapability.AUDIO_RECORDING,
            DeviceCapability.PRIVACY_ZONES,
            DeviceCapability.RECORD_MOTION
    ),

    /**
     * Adds PRIVACY_ZONES and IR_LED_CONTROL to doorbell; cocoa_camera is the only other constant
     * holding IR_LED_CONTROL.
     */
    doorbell_portal(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING,
            DeviceCapability.PRIVACY_ZONES,
            DeviceCapability.IR_LED_CONTROL
    ),

    cocoa_doorbell(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING,
            DeviceCapability.PRIVACY_ZONES
    ),

    /**
     * lpd_v1 through doorbell_graham_cracker hold MOTION_MESSAGE and no BATTERY; lpd_v1 and
     * jbox_v1 are the only constants with SHADOW_REDUCTION.
     */
    lpd_v1(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.SHADOW_REDUCTION,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * lpd_v2 and lpd_v4 are lpd_v1 without SHADOW_REDUCTION, and their sets are identical.
     */
    lpd_v2(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
            ),

    lpd_v4(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * lpd_v1 plus ETHERNET; stickup_cam_elite is the only other constant with ETHERNET.
     */
    jbox_v1(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.ETHERNET,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.SHADOW_REDUCTION,
            DeviceCapability.AUDIO_RECORDING
            ),

    /**
     * lpd_v2 plus RECORD_MOTION and PRIVACY_ZONES.
     */
    doorbell_graham_cracker(
            DeviceCapability.RING_ALERTS,
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING,
            DeviceCapability.RECORD_MOTION,
            DeviceCapability.PRIVACY_ZONES
            ),

    /**
     * stickup_cam and stickup_cam_v3 equal doorbell without RING_ALERTS, and no constant from here
     * to the end of the list holds RING_ALERTS.
     */
    stickup_cam(
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    stickup_cam_v3(
            DeviceCapability.VIDEO,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
            ),

    /**
     * The only constant with TWO_BATTERIES, and it holds neither BATTERY nor WIRED, so a check for
     * BATTERY alone misses it. The device deserializer derives LED state for this model from
     * led_status.seconds_remaining instead of parsing led_status directly.
     */
    stickup_cam_v4(
            DeviceCapability.VIDEO,
            DeviceCapability.SIREN,
            DeviceCapability.LIGHTS,
            DeviceCapability.TWO_BATTERIES,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * Has BATTERY but no WIRED, the reverse of stickup_cam_elite and stickup_cam_mini.
     */
    stickup_cam_lunar(
            DeviceCapability.VIDEO,
            DeviceCapability.RECORD_MOTION,
            DeviceCapability.SIREN,
            DeviceCapability.BATTERY,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * Holds ETHERNET and WIRED but no BATTERY; the device deserializer parses led_status directly
     * for this model.
     */
    stickup_cam_elite(
            DeviceCapability.VIDEO,
            DeviceCapability.RECORD_MOTION,
            DeviceCapability.SIREN,
            DeviceCapability.ETHERNET,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    stickup_cam_mini(
            DeviceCapability.VIDEO,
            DeviceCapability.SIREN,
            DeviceCapability.RECORD_MOTION,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * Holds both BATTERY and WIRED alongside SIREN, RECORD_MOTION and IR_LED_CONTROL.
     */
    cocoa_camera(
            DeviceCapability.VIDEO,
            DeviceCapability.RECORD_MOTION,
            DeviceCapability.SIREN,
            DeviceCapability.BATTERY,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.IR_LED_CONTROL,
            DeviceCapability.AUDIO_RECORDING
    ),

    /**
     * All four chime constants hold the same six entries and are the only ones with CHIME,
     * NO_SHARE, DO_NOT_DISTURB and CHIME_SNOOZE; none of them holds VIDEO or MOTION_SNOOZE.
     */
    chime(
            DeviceCapability.CHIME,
            DeviceCapability.WIRED,
            DeviceCapability.NO_SHARE,
            DeviceCapability.DO_NOT_DISTURB,
            DeviceCapability.CHIME_SNOOZE,
            DeviceCapability.AUDIO_RECORDING
    ),

    chime_pro(
            DeviceCapability.CHIME,
            DeviceCapability.WIRED,
            DeviceCapability.NO_SHARE,
            DeviceCapability.DO_NOT_DISTURB,
            DeviceCapability.CHIME_SNOOZE,
            DeviceCapability.AUDIO_RECORDING
    ),

    chime_pro_v2(
            DeviceCapability.CHIME,
            DeviceCapability.WIRED,
            DeviceCapability.NO_SHARE,
            DeviceCapability.DO_NOT_DISTURB,
            DeviceCapability.CHIME_SNOOZE,
            DeviceCapability.AUDIO_RECORDING
    ),

    chime_v2(
            DeviceCapability.CHIME,
            DeviceCapability.WIRED,
            DeviceCapability.NO_SHARE,
            DeviceCapability.DO_NOT_DISTURB,
            DeviceCapability.CHIME_SNOOZE,
            DeviceCapability.AUDIO_RECORDING
           ),

    /**
     * hp_cam_v1, hp_cam_v2, spotlightw_v2 and floodlight_v2 hold identical nine-entry sets and are
     * the only ones with LIGHT_SCHEDULE, while LIGHTS appears only here and on stickup_cam_v4. The
     * device deserializer reads led_status as a LedStatus for the first three but leaves
     * floodlight_v2 at off.
     */
    hp_cam_v1(
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.SIREN,
            DeviceCapability.LIGHTS,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.LIGHT_SCHEDULE,
            DeviceCapability.AUDIO_RECORDING
    ),

    hp_cam_v2(
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.SIREN,
            DeviceCapability.LIGHTS,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.LIGHT_SCHEDULE,
            DeviceCapability.AUDIO_RECORDING
    ),

    spotlightw_v2(
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.SIREN,
            DeviceCapability.LIGHTS,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.LIGHT_SCHEDULE,
            DeviceCapability.AUDIO_RECORDING
    ),

    floodlight_v2(
            DeviceCapability.VIDEO,
            DeviceCapability.MOTION_MESSAGE,
            DeviceCapability.SIREN,
            DeviceCapability.LIGHTS,
            DeviceCapability.WIRED,
            DeviceCapability.MOTION_SNOOZE,
            DeviceCapability.ALERT_TONES,
            DeviceCapability.LIGHT_SCHEDULE,
            DeviceCapability.AUDIO_RECORDING
    )
    ;


    /**
     * Shared by every caller of getCapabilities, since the getter returns this reference rather
     * than a copy.
     */
    private final Set<DeviceCapability> capabilities;

    /**
     * Kotlin's setOf gives an empty set for no arguments and otherwise keeps the listed iteration
     * order; a capability listed twice would appear once.
     */
    private Kind(DeviceCapability... capabilities) {
        this.capabilities =  SetsKt.setOf(capabilities);
    }

    public final Set<DeviceCapability> getCapabilities() {
        return this.capabilities;
    }
}
