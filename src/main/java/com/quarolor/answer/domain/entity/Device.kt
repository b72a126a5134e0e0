package com.quarolor.answer.domain.entity

import com.quarolor.answer.device.Connection
import com.quarolor.answer.data.backend.entity.DeviceCapability
import com.quarolor.answer.data.backend.entity.Kind
import com.quarolor.answer.data.backend.entity.LedStatus
import app.device.Alerts
import app.device.VideoSettings
import com.quarolor.answer.device.SirenStatusAdapter.SirenStatus
import java.io.Serializable

data class Device(
    /**
     * Internal system id of the device.
     */
    val id: Long,

    /**
     * Hardware identifier of the device.
     */
    val hardwareId: String,

    /**
     * The name of the device.
     */
    val description: String,

    /**
     * Device address.
     */
    val address: String,

    /**
     * Alerts of the device, which also carry its connection state.
     */
    val alerts: Alerts,

    /**
     * The device kind object.
     *
     * See the description in [Kind] class.
     */
    val kind: Kind,

    /**
     * Settings object for the device. See [Settings].
     */
    val settings: Settings,

    val subscribedDings: Boolean? = null,

    val subscribedMotions: Boolean? = null,

    val ledStatus: LedStatus? = null,

    val sirenStatus: SirenStatus? = null,

    val motionSnooze: MotionSnooze? = null,

    /**
     * Identifier of the location this device belongs to.
     */
    val locationId: String,

    val isAuthorized: Boolean = false,

    val batteryLife: Int? = null,
    val batteryLife2: Int? = null,
    val firmwareVersion: String? = null,

    @get:JvmName("hasExternalConnection")
    val externalConnection: Boolean? = null,
) : Serializable {

    // A missing connection state counts as offline.
    fun isOnline(): Boolean =
        alerts.connection?.let {
            // Only Connection.online counts; every other connection state gives false.
            it == Connection.ONLINE
        } ?: false

    /**
     * motionDetectionEnabled has no default and must always be passed.
     */
    data class Settings(
        /**
         * State of VoD/VoI.
         */
        val vodStatus: VodStatus = VodStatus.DISABLED,

        /**
         * Represents the way in which owners determine zones (areas) that can trigger motion detector.
         */
        val motionZones: MotionZonesParams = MotionZonesParams.Unspecified,

        /**
         * Whether motion detection is enabled.
         */
        val motionDetectionEnabled: Boolean,

        val videoSettings: VideoSettings? = null,

    ) : Serializable {
        enum class VodStatus {
            DISABLED, ENABLE_PENDING, SUSPENDED, ENABLED
        }
    }

    fun isVodEnabled(): Boolean {
        // Anything other than DISABLED counts, so ENABLE_PENDING and SUSPENDED also return true.
        return settings.vodStatus != Settings.VodStatus.DISABLED
    }


    data class MotionSnooze(
        val temporarySnooze: TemporarySnooze? = null,
        val scheduled: Boolean? = null,
    ) : Serializable

    data class TemporarySnooze(
        /**
         * Seconds left for this snooze.
         */
        val secondsLeft: Long? = null,
    ) : Serializable

    /**
     * MotionAreas and MotionZones are plain classes, so they compare by reference; two Settings
     * holding equal zone values are unequal unless they share the same instance.
     */
    sealed class MotionZonesParams : Serializable {

        class MotionAreas(
            val sensitivity: Int, val areas: List<MotionArea>
        ) : MotionZonesParams() {

            enum class State {
                NULL, INACTIVE, ACTIVE
            }

            /**
             * A data class, so vertices with equal x and y compare equal.
             */
            data class Vertex(val x: Double, val y: Double) : Serializable

            class MotionArea(
                val state: State,
                val name: String,
                val vertices: List<Vertex>
            ) : Serializable
        }

        class MotionZones(
            val zones: IntArray
        ) : MotionZonesParams()

        object Unspecified : MotionZonesParams()

    }

    /**
     * Only the fields up to locationId are printed; isAuthorized, both battery values,
     * firmwareVersion and externalConnection are left out, though the generated equals and
     * hashCode still compare them.
     */
    override fun toString(): String {
        return "Device(" +
                "id=$id, " +
                "hardwareId='$hardwareId', " +
                "description='$description', " +
                "address='$address', " +
                "alerts=$alerts, " +
                "kind=$kind, " +
                "settings=$settings, " +
                "subscribedDings=$subscribedDings, " +
                "subscribedMotions=$subscribedMotions, " +
                "ledStatus=$ledStatus, " +
                "sirenStatus=$sirenStatus, " +
                "motionSnooze=$motionSnooze, " +
                "locationId='$locationId')"
    }

    /**
     * True when either battery capability is listed; an empty capability list gives false.
     */
    fun isBatteryDevice() =
        kind.capabilities.any { it == DeviceCapability.BATTERY || it == DeviceCapability.TWO_BATTERIES }

}
