/*
 * Maps the "ding" object of a push payload for Gson. It holds the device and ding ids, a location
 * id, thumbnail and image URLs and UUIDs, a human-detection flag, a detection type, and a
 * streaming protocol with its data. The class has no constructor or setter, so every value comes
 * from deserialization and is read through getters. Equality and hashing use the same eleven
 * fields, so two parsed instances with identical content compare equal and hash alike.
 */
package app.push.event;

import app.util.StringHelper;

import com.quarolor.pn_parser.FcmStreamingProtocol;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FcmPushDingInfo {

  /**
   * The JSON key "doorbot_id" maps to deviceId and "id" maps to dingId. Both are primitive longs,
   * so a missing key leaves 0.
   */
  @SerializedName("doorbot_id")
  private long deviceId;
  @SerializedName("id")
  private long dingId;
  @SerializedName("location_id")
  private String locationId;
  /**
   * The thumbnail keys are stored in the faceCrop fields and the image keys in the scene fields.
   * The getters use these field names, not the JSON keys.
   */
  @SerializedName("thumbnail_url")
  private String faceCropUrl;
  @SerializedName("image_url")
  private String sceneUrl;
  @SerializedName("thumbnail_uuid")
  private String faceCropUuid;
  @SerializedName("image_uuid")
  private String sceneUuid;
  /**
   * Boxed, so a missing key stays null and can be told apart from false.
   */
  @SerializedName("human_detected")
  private Boolean personDetected;
  @SerializedName("detection_type")
  private String motionDetectionType;
  @SerializedName("streaming_protocol")
  private FcmStreamingProtocol streamingProtocol;
  @SerializedName("streaming_data")
  private FcmPushStreamingData streamingData;

  public final long getDeviceId() {
    return this.deviceId;
  }

  public final long getDingId() {
    return this.dingId;
  }

  public final String getFaceCropUrl() {
    return this.faceCropUrl;
  }

  public final String getFaceCropUuid() {
    return this.faceCropUuid;
  }

  public final String getLocationId() {
    return this.locationId;
  }

  public final String getMotionDetectionType() {
    return this.motionDetectionType;
  }

  public final Boolean getPersonDetected() {
    return this.personDetected;
  }

  public final String getSceneUrl() {
    return this.sceneUrl;
  }

  public final String getSceneUuid() {
    return this.sceneUuid;
  }

  public final FcmPushStreamingData getStreamingData() {
    return this.streamingData;
  }

  public final FcmStreamingProtocol getStreamingProtocol() {
    return this.streamingProtocol;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FcmPushDingInfo) {
        FcmPushDingInfo info = (FcmPushDingInfo) other;
        // The ids compare by value, and every reference field compares null-safely, so two nulls
        // count as equal.
        if (this.deviceId == info.deviceId && this.dingId == info.dingId && Intrinsics.areEqual(this.locationId, info.locationId) && Intrinsics.areEqual(this.faceCropUrl, info.faceCropUrl) && Intrinsics.areEqual(this.sceneUrl, info.sceneUrl) && Intrinsics.areEqual(this.faceCropUuid, info.faceCropUuid) && Intrinsics.areEqual(this.sceneUuid, info.sceneUuid) && Intrinsics.areEqual(this.personDetected, info.personDetected) && Intrinsics.areEqual(this.streamingProtocol, info.streamingProtocol) && Intrinsics.areEqual(this.streamingData, info.streamingData) && Intrinsics.areEqual(this.motionDetectionType, info.motionDetectionType)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    long deviceId = this.deviceId;
    long dingId = this.dingId;
    // Folds each long to an int by XORing its high 32 bits into the low ones, as Long.hashCode
    // does. For example, 0x100000002 gives 0x2 ^ 0x1 = 3.
    int deviceIdHash = (int) (deviceId ^ deviceId >>> 32);
    int dingIdHash = (int) (dingId ^ dingId >>> 32);
    String value = this.locationId;
    int motionTypeHash = 0;
    int locationIdHash;
    if (value != null) {
      locationIdHash = value.hashCode();
    } else {
      locationIdHash = 0;
    }

    value = this.faceCropUrl;
    int faceCropUrlHash;
    if (value != null) {
      faceCropUrlHash = value.hashCode();
    } else {
      faceCropUrlHash = 0;
    }

    value = this.sceneUrl;
    int sceneUrlHash;
    if (value != null) {
      sceneUrlHash = value.hashCode();
    } else {
      sceneUrlHash = 0;
    }

    value = this.faceCropUuid;
    int faceCropUuidHash;
    if (value != null) {
      faceCropUuidHash = value.hashCode();
    } else {
      faceCropUuidHash = 0;
    }

    value = this.sceneUuid;
    int sceneUuidHash;
    if (value != null) {
      sceneUuidHash = value.hashCode();
    } else {
      sceneUuidHash = 0;
    }

    Boolean personDetected = this.personDetected;
    int personDetectedHash;
    if (personDetected != null) {
      personDetectedHash = personDetected.hashCode();
    } else {
      personDetectedHash = 0;
    }

    FcmStreamingProtocol protocol = this.streamingProtocol;
    int protocolHash;
    if (protocol != null) {
      protocolHash = protocol.hashCode();
    } else {
      protocolHash = 0;
    }

    FcmPushStreamingData data = this.streamingData;
    int dataHash;
    if (data != null) {
      dataHash = data.hashCode();
    } else {
      dataHash = 0;
    }

    value = this.motionDetectionType;
    if (value != null) {
      motionTypeHash = value.hashCode();
    }

    // Chains the eleven field hashes, multiplying by 31 at each step, in the same order toString
    // lists the fields, and a null field adds 0. Reordering this expression changes hash values
    // but not equality.
    return (((((((((deviceIdHash * 31 + dingIdHash) * 31 + locationIdHash) * 31 + faceCropUrlHash) * 31 + sceneUrlHash) * 31 + faceCropUuidHash) * 31 + sceneUuidHash) * 31 + personDetectedHash) * 31 + protocolHash) * 31 + dataHash) * 31 + motionTypeHash;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.newBuilder("FcmPushDingInfo(deviceId=").append(this.deviceId).append(", dingId=").append(this.dingId).append(", locationId=").append(this.locationId).append(", faceCropUrl=").append(this.faceCropUrl).append(", sceneUrl=").append(this.sceneUrl).append(", faceCropUuid=").append(this.faceCropUuid).append(", sceneUuid=").append(this.sceneUuid).append(", personDetected=").append(this.personDetected).append(", streamingProtocol=").append(this.streamingProtocol).append(", streamingData=").append(this.streamingData).append(", motionDetectionType=");
    StringHelper.appendTwo(builder, this.motionDetectionType, ")");
    return builder.toString();
  }
}
