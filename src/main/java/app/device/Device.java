/*
 * Device record whose fields Gson fills through the @SerializedName keys, with custom adapters for
 * the kind, light and siren values; DeviceApi.getDevice returns it. Most getters return the raw,
 * possibly null field, while the light and siren getters turn a missing value into false. equals,
 * hashCode and toString are written by hand over the same nineteen fields. This leaves
 * streamingConfig out of all three, so two devices that differ only in streaming settings are
 * equal.
 */
package app.device;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quarolor.answer.device.DeviceKind;
import com.quarolor.answer.device.DeviceKindAdapter;
import com.quarolor.answer.device.LightStatusAdapter;
import com.quarolor.answer.device.SirenStatusAdapter;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import app.util.StringHelper;

public final class Device implements Serializable {
   @SerializedName("id")
   private long id;
   @SerializedName("description")
   private String description;
   /**
    * Read from the JSON key "device_id" and exposed through getDeviceId, not through a getter
    * named after the field; it is distinct from the long id field.
    */
   @SerializedName("device_id")
   private String macId;
   @SerializedName("kind")
   @JsonAdapter(DeviceKindAdapter.class)
   private DeviceKind kind;
   /**
    * No getter exposes address; it only takes part in equals, hashCode and toString.
    */
   @SerializedName("address")
   private String address;
   @SerializedName("location_id")
   private String locationId;
   @SerializedName("owned")
   private boolean owned;
   @SerializedName("alerts")
   private Alerts alerts;
   @SerializedName("settings")
   private DeviceSettings settings;
   /**
    * The JSON key "subscribed" feeds the ring alert flag that getRingAlertsEnabled returns.
    */
   @SerializedName("subscribed")
   private boolean ringAlertsEnabled;
   @SerializedName("subscribed_motions")
   private boolean motionAlertsEnabled;
   /**
    * Kept boxed, so a null from the key or the adapter stays apart from false in equals and
    * toString; only isLightOn folds it to false.
    */
   @SerializedName("led_status")
   @JsonAdapter(LightStatusAdapter.class)
   private Boolean _isLightOn;
   @SerializedName("siren_status")
   @JsonAdapter(SirenStatusAdapter.class)
   private Boolean _isSirenOn;
   @SerializedName("motion_snooze")
   private MotionSnooze motionSnooze;
   /**
    * Both battery values are boxed, so a missing reading stays null rather than becoming 0.
    */
   @SerializedName("battery_life")
   private Integer batteryLife;
   @SerializedName("battery_life_2")
   private Integer batteryLife2;
   @SerializedName("firmware_version")
   private String firmwareVersion;
   /**
    * Primitive boolean: a missing external_connection key leaves Java's default of false, with no
    * null state.
    */
   @SerializedName("external_connection")
   private boolean externalConnection;
   @SerializedName("health")
   private Health health;
   @SerializedName("streaming_config")
   private DeviceStreamingConfig streamingConfig;

   public final Alerts getAlerts() {
      return this.alerts;
   }

   public final long getId() {
      return this.id;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getDeviceId() {
      return this.macId;
   }

   public final DeviceKind getKind() {
      return this.kind;
   }

   public final String getLocationId() {
      return this.locationId;
   }

   public final boolean getOwned() {
      return this.owned;
   }

   public final DeviceSettings getSettings() {
      return this.settings;
   }

   public final boolean getRingAlertsEnabled() {
      return this.ringAlertsEnabled;
   }

   public final boolean getMotionAlertsEnabled() {
      return this.motionAlertsEnabled;
   }

   /**
    * Null-safe unboxing: a null field reads as false, so through this getter callers cannot tell
    * "off" apart from "unknown".
    */
   public final boolean isLightOn() {
      boolean lightOn;
      if (this._isLightOn != null) {
         lightOn = this._isLightOn;
      } else {
         lightOn = false;
      }

      return lightOn;
   }

   /**
    * Same null-to-false rule as isLightOn, applied to the siren flag.
    */
   public final boolean isSirenOn() {
      boolean sirenOn;
      if (this._isSirenOn != null) {
         sirenOn = this._isSirenOn;
      } else {
         sirenOn = false;
      }

      return sirenOn;
   }

   public final MotionSnooze getMotionSnooze() {
      return this.motionSnooze;
   }

   public final Integer getBatteryLife() {
      return this.batteryLife;
   }

   public final Integer getBatteryLife2() {
      return this.batteryLife2;
   }

   public final String getFirmwareVersion() {
      return this.firmwareVersion;
   }

   public final boolean getExternalConnection() {
      return this.externalConnection;
   }

   public final Health getHealth() {
      return this.health;
   }

   public final DeviceStreamingConfig getStreamingConfig() {
      return this.streamingConfig;
   }

   @Override
   public boolean equals(Object other) {
      // Identity returns true at once; otherwise each compared field must match. Primitives are
      // compared with == and objects through the null-safe areEqual, so null equals null.
      if (this != other) {
         if (other instanceof Device) {
            Device device = (Device)other;
            if (this.id == device.id && Intrinsics.areEqual(this.description, device.description) && Intrinsics.areEqual(this.macId, device.macId) && Intrinsics.areEqual(this.kind, device.kind) && Intrinsics.areEqual(this.address, device.address) && Intrinsics.areEqual(this.locationId, device.locationId) && this.owned == device.owned && Intrinsics.areEqual(this.alerts, device.alerts) && Intrinsics.areEqual(this.settings, device.settings) && this.ringAlertsEnabled == device.ringAlertsEnabled && this.motionAlertsEnabled == device.motionAlertsEnabled && Intrinsics.areEqual(this._isLightOn, device._isLightOn) && Intrinsics.areEqual(this._isSirenOn, device._isSirenOn) && Intrinsics.areEqual(this.motionSnooze, device.motionSnooze) && Intrinsics.areEqual(this.batteryLife, device.batteryLife) && Intrinsics.areEqual(this.batteryLife2, device.batteryLife2) && Intrinsics.areEqual(this.firmwareVersion, device.firmwareVersion) && this.externalConnection == device.externalConnection && Intrinsics.areEqual(this.health, device.health)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Folds the fields that equals compares, in the same order, with multiplier 31, so equal
    * devices hash equally. A null adds 0 and a primitive boolean adds 1 or 0, but the boxed light
    * and siren flags add Boolean.hashCode, which is 1231 or 1237. Example with id=5 and every
    * other field null or false: Long.hashCode(5) is 5, and the result is 5 multiplied by 31
    * eighteen times, wrapping on int overflow.
    */
   @Override
   public int hashCode() {
      int result = Long.hashCode(this.id) * 31;
      String description = this.description;
      result = (result + (description != null ? description.hashCode() : 0)) * 31;
      String macId = this.macId;
      result = (result + (macId != null ? macId.hashCode() : 0)) * 31;
      DeviceKind kind = this.kind;
      result = (result + (kind != null ? kind.hashCode() : 0)) * 31;
      String address = this.address;
      result = (result + (address != null ? address.hashCode() : 0)) * 31;
      String locationId = this.locationId;
      result = (result + (locationId != null ? locationId.hashCode() : 0)) * 31;
      result = (result + (this.owned ? 1 : 0)) * 31;
      Alerts alerts = this.alerts;
      result = (result + (alerts != null ? alerts.hashCode() : 0)) * 31;
      DeviceSettings settings = this.settings;
      result = (result + (settings != null ? settings.hashCode() : 0)) * 31;
      result = (result + (this.ringAlertsEnabled ? 1 : 0)) * 31;
      result = (result + (this.motionAlertsEnabled ? 1 : 0)) * 31;
      Boolean lightOn = this._isLightOn;
      result = (result + (lightOn != null ? lightOn.hashCode() : 0)) * 31;
      Boolean sirenOn = this._isSirenOn;
      result = (result + (sirenOn != null ? sirenOn.hashCode() : 0)) * 31;
      MotionSnooze motionSnooze = this.motionSnooze;
      result = (result + (motionSnooze != null ? motionSnooze.hashCode() : 0)) * 31;
      Integer batteryLife = this.batteryLife;
      result = (result + (batteryLife != null ? batteryLife.hashCode() : 0)) * 31;
      Integer batteryLife2 = this.batteryLife2;
      result = (result + (batteryLife2 != null ? batteryLife2.hashCode() : 0)) * 31;
      String firmwareVersion = this.firmwareVersion;
      result = (result + (firmwareVersion != null ? firmwareVersion.hashCode() : 0)) * 31;
      result = (result + (this.externalConnection ? 1 : 0)) * 31;
      Health health = this.health;
      return result + (health != null ? health.hashCode() : 0);
   }

   @Override
   public String toString() {
      // Labels follow the field names, so the MAC value prints as "macId=" although its JSON key
      // is "device_id".
      StringBuilder builder = StringHelper.newBuilder("Device(id=");
      builder.append(this.id);
      builder.append(", description=");
      builder.append(this.description);
      builder.append(", macId=");
      builder.append(this.macId);
      builder.append(", kind=");
      builder.append(this.kind);
      builder.append(", address=");
      builder.append(this.address);
      builder.append(", locationId=");
      builder.append(this.locationId);
      builder.append(", owned=");
      builder.append(this.owned);
      builder.append(", alerts=");
      builder.append(this.alerts);
      builder.append(", settings=");
      builder.append(this.settings);
      builder.append(", ringAlertsEnabled=");
      builder.append(this.ringAlertsEnabled);
      builder.append(", motionAlertsEnabled=");
      builder.append(this.motionAlertsEnabled);
      builder.append(", _isLightOn=");
      builder.append(this._isLightOn);
      builder.append(", _isSirenOn=");
      builder.append(this._isSirenOn);
      builder.append(", motionSnooze=");
      builder.append(this.motionSnooze);
      builder.append(", batteryLife=");
      builder.append(this.batteryLife);
      builder.append(", batteryLife2=");
      builder.append(this.batteryLife2);
      builder.append(", firmwareVersion=");
      builder.append(this.firmwareVersion);
      builder.append(", externalConnection=");
      builder.append(this.externalConnection);
      builder.append(", health=");
      builder.append(this.health);
      builder.append(")");
      return builder.toString();
   }
}
