/*
 * Device settings that Gson fills from the "settings" JSON of a device, with a custom adapter for
 * the enable_vod flag. Most getters return the raw boxed field, so null means the key was missing
 * or came back null. The motion detection and motion zone getters substitute a default instead.
 * equals, hashCode and toString use all seven raw fields, so a null field and the default its
 * getter returns do not compare equal.
 */
package app.device;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quarolor.answer.device.EnableVodAdapter;
import com.quarolor.answer.device.VodStatus;

import kotlin.jvm.internal.Intrinsics;
import app.util.StringHelper;

public final class DeviceSettings {
   @SerializedName("vod_status")
   private VodStatus vodStatus;
   @SerializedName("enable_vod")
   @JsonAdapter(EnableVodAdapter.class)
   private Boolean vodEnabled;
   @SerializedName("motion_detection_enabled")
   private Boolean _motionRecordingEnabled;
   /**
    * Raw zones; getMotionZones never returns null, and it substitutes
    * MotionSettings2.Disabled.INSTANCE when this field is null.
    */
   @SerializedName("motion_zones")
   private MotionSettings2 _motionZones;
   @SerializedName("video_settings")
   private VideoSettings videoSettings;
   /**
    * Boxed, so an absent key stays null; getRichNotificationsEnabled passes that null on to
    * callers.
    */
   @SerializedName("enable_rich_notifications")
   private Boolean richNotificationEnabled;
   @SerializedName("rich_notifications_billing_eligible")
   private Boolean richNotificationBillingEligible;

   public final VodStatus getVodStatus() {
      return this.vodStatus;
   }

   /**
    * Returns whatever EnableVodAdapter produced, possibly null, with no default applied.
    */
   public final Boolean getEnableVod() {
      return this.vodEnabled;
   }

   /**
    * A missing or null motion_detection_enabled reads as false, so an unknown state is treated as
    * detection being off.
    */
   public final boolean isMotionDetectionEnabled() {
      boolean enabled;
      if (this._motionRecordingEnabled != null) {
         enabled = this._motionRecordingEnabled;
      } else {
         enabled = false;
      }

      return enabled;
   }

   /**
    * Example: JSON without a motion_zones key leaves the field null, and this method returns
    * Disabled.INSTANCE rather than null, although equals still compares the null field.
    */
   public final MotionSettings2 getMotionZones() {
      MotionSettings2 zones;
      if (this._motionZones != null) {
         zones = this._motionZones;
      } else {
         zones = MotionSettings2.Disabled.INSTANCE;
      }

      return zones;
   }

   public final VideoSettings getVideoSettings() {
      return this.videoSettings;
   }

   public final Boolean getRichNotificationsEnabled() {
      return this.richNotificationEnabled;
   }

   public final Boolean getRichNotificationsBillingEligible() {
      return this.richNotificationBillingEligible;
   }

   @Override
   public String toString() {
      StringBuilder builder = StringHelper.newBuilder("DeviceSettings(vodStatus=");
      builder.append(this.vodStatus);
      builder.append(", vodEnabled=");
      builder.append(this.vodEnabled);
      builder.append(", _motionRecordingEnabled=");
      builder.append(this._motionRecordingEnabled);
      builder.append(", _motionZones=");
      builder.append(this._motionZones);
      builder.append(", videoSettings=");
      builder.append(this.videoSettings);
      builder.append(", richNotificationEnabled=");
      builder.append(this.richNotificationEnabled);
      builder.append(", richNotificationBillingEligible=");
      builder.append(this.richNotificationBillingEligible);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Folds the seven fields in declaration order with multiplier 31, and each null adds 0, so a
    * settings object with every field null hashes to 0. A boxed Boolean adds 1231 for true and
    * 1237 for false.
    */
   @Override
   public int hashCode() {
      VodStatus vodStatus = this.vodStatus;
      int result = (vodStatus != null ? vodStatus.hashCode() : 0) * 31;
      Boolean vodEnabled = this.vodEnabled;
      result = (result + (vodEnabled != null ? vodEnabled.hashCode() : 0)) * 31;
      Boolean motionRecordingEnabled = this._motionRecordingEnabled;
      result = (result + (motionRecordingEnabled != null ? motionRecordingEnabled.hashCode() : 0)) * 31;
      MotionSettings2 motionZones = this._motionZones;
      result = (result + (motionZones != null ? motionZones.hashCode() : 0)) * 31;
      VideoSettings videoSettings = this.videoSettings;
      result = (result + (videoSettings != null ? videoSettings.hashCode() : 0)) * 31;
      Boolean richEnabled = this.richNotificationEnabled;
      result = (result + (richEnabled != null ? richEnabled.hashCode() : 0)) * 31;
      Boolean billingEligible = this.richNotificationBillingEligible;
      return result + (billingEligible != null ? billingEligible.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      // Identity returns true at once; otherwise all seven fields must match through the null-safe
      // areEqual.
      if (this != other) {
         if (other instanceof DeviceSettings) {
            DeviceSettings settings = (DeviceSettings)other;
            if (Intrinsics.areEqual(this.vodStatus, settings.vodStatus) && Intrinsics.areEqual(this.vodEnabled, settings.vodEnabled) && Intrinsics.areEqual(this._motionRecordingEnabled, settings._motionRecordingEnabled) && Intrinsics.areEqual(this._motionZones, settings._motionZones) && Intrinsics.areEqual(this.videoSettings, settings.videoSettings) && Intrinsics.areEqual(this.richNotificationEnabled, settings.richNotificationEnabled) && Intrinsics.areEqual(this.richNotificationBillingEligible, settings.richNotificationBillingEligible)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
