/*
 * Immutable stored form of a device: identity and descriptive text, alerts and kind, nested
 * PrefSettings, subscription flags, hardware statuses, motion snooze, location, authorization,
 * battery and firmware values. The full constructor assigns every field as given. The second
 * constructor takes an int mask and a DefaultConstructorMarker, replaces the masked parameters
 * with null or false, and delegates to the first. After construction the fields are only read,
 * through getters.
 */
package com.quarolor.answer.data.storage.entity;

import com.quarolor.answer.data.backend.entity.Kind;
import com.quarolor.answer.data.backend.entity.LedStatus;
import com.quarolor.answer.domain.entity.Device;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.common.data.remote.model.Alerts;
import app.core.common.data.remote.model.SirenStatus;

public final class PrefDevice {
    private final long id;
    private final String hardwareId;
    private final String description;
    private final String address;
    private final Alerts alerts;
    private final Kind kind;
    private final PrefSettings settings;
    /**
     * Boxed Boolean, so null is a possible third state beside true and false, and it is the value
     * the mask constructor substitutes.
     */
    private final Boolean subscribed;
    private final Boolean subscribedMotions;
    private final LedStatus ledStatus;
    private final SirenStatus sirenStatus;
    private final Device.MotionSnooze motionSnooze;
    private final String locationId;
    /**
     * The only primitive flag among the optional fields, so its mask default is false, not null.
     */
    private final boolean isAuthorized;
    /**
     * Both battery values are nullable Integers, and the mask replaces each with null.
     */
    private final Integer batteryLife;
    private final Integer batteryLife2;
    private final String firmwareVersion;
    private final Boolean externalConnection;


    /**
     * Assigns each argument directly without checks, so nulls pass straight through to the
     * getters.
     */
    public PrefDevice(long id, String hardwareId,
                      String description, String address, Alerts alerts,
                      Kind kind,
                      PrefSettings settings,
                      Boolean subscribed,
                      Boolean subscribedMotions,
                      LedStatus ledStatus,
                      SirenStatus sirenStatus,
                      Device.MotionSnooze motionSnooze,
                      String locationId,
                      boolean isAuthorized,
                      Integer batteryLife,
                      Integer batteryLife2,
                      String firmwareVersion,
                      Boolean externalConnection) {
        this.id = id;
        this.hardwareId = hardwareId;
        this.description = description;
        this.address = address;
        this.alerts = alerts;
        this.kind = kind;
        this.settings = settings;
        this.subscribed = subscribed;
        this.subscribedMotions = subscribedMotions;
        this.ledStatus = ledStatus;
        this.sirenStatus = sirenStatus;
        this.motionSnooze = motionSnooze;
        this.locationId = locationId;
        this.isAuthorized = isAuthorized;
        this.batteryLife = batteryLife;
        this.batteryLife2 = batteryLife2;
        this.firmwareVersion = firmwareVersion;
        this.externalConnection = externalConnection;
    }

    public long getId() {
        return this.id;
    }

    public String getHardwareId() {
        return this.hardwareId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAddress() {
        return this.address;
    }

    public Alerts getAlerts() {
        return this.alerts;
    }

    public Kind getKind() {
        return this.kind;
    }

    public PrefSettings getSettings() {
        return this.settings;
    }

    public Boolean getSubscribed() {
        return this.subscribed;
    }

    public Boolean getSubscribedMotions() {
        return this.subscribedMotions;
    }

    public LedStatus getLedStatus() {
        return this.ledStatus;
    }

    public SirenStatus getSirenStatus() {
        return this.sirenStatus;
    }

    public Device.MotionSnooze getMotionSnooze() {
        return this.motionSnooze;
    }

    public String getLocationId() {
        return this.locationId;
    }

    /**
     * Never null, unlike the Boolean getters.
     */
    public boolean isAuthorized() {
        return this.isAuthorized;
    }

    public Integer getBatteryLife() {
        return this.batteryLife;
    }

    public Integer getBatteryLife2() {
        return this.batteryLife2;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    /**
     * Returns the Boolean itself, so unboxing it into a boolean throws NullPointerException when
     * the stored value is null.
     */
    public Boolean hasExternalConnection() {
        return this.externalConnection;
    }

    // Applies default values for the parameters whose bits are set in the mask.
    public PrefDevice(long id, String hardwareId, String description, String address, Alerts alerts,
                      Kind kind, PrefSettings settings, Boolean subscribed, Boolean subscribedMotions, LedStatus ledStatus, SirenStatus sirenStatus, Device.MotionSnooze motionSnooze, String locationId, boolean isAuthorized, Integer batteryLife, Integer batteryLife2, String firmwareVersion, Boolean externalConnection, int mask, DefaultConstructorMarker marker) {
        // Bit n of the mask stands for parameter n counted from zero: subscribed is bit 7 (128)
        // and externalConnection is bit 17 (131072). Bits 0 to 6 and bit 12 are never tested, so
        // id through settings and locationId always come from the arguments. Example: mask 24576
        // (8192 + 16384) makes isAuthorized false and batteryLife null and keeps everything else
        // as passed. The marker argument is not read.
        this(id, hardwareId, description, address, alerts, kind, settings,
                (mask & 128) != 0 ? null : subscribed,
                (mask & 256) != 0 ? null : subscribedMotions,
                (mask & 512) != 0 ? null : ledStatus,
                (mask & 1024) != 0 ? null : sirenStatus,
                (mask & 2048) != 0 ? null : motionSnooze,
                locationId,
                (mask & 8192) != 0 ? false : isAuthorized,
                (mask & 16384) != 0 ? null : batteryLife,
                (mask & 32768) != 0 ? null : batteryLife2,
                (mask & 65536) != 0 ? null : firmwareVersion,
                (mask & 131072) != 0 ? null : externalConnection);
    }
}
