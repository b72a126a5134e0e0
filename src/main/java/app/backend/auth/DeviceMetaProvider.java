/*
 * Gathers device and app facts into a MetaData record: the stored push token, manufacturer, model
 * and OS release, a device UUID derived from ANDROID_ID, the app's version name and a summary of
 * the first H.264 decoder's profiles and levels. All the work happens in build, which reads fresh
 * values on every call. The class keeps no state beyond the context and service name given to its
 * constructor. Failing to encode the id or to find its own package ends build with a
 * RuntimeException.
 */
package app.backend.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class DeviceMetaProvider implements MetaDataProvider {
   /**
    * Any context works; build switches to its application context for the settings and package
    * lookups.
    */
   public final Context context;
   /**
    * Passed unchanged into MetaData as its notificationService.
    */
   public final String serviceName;

   @NotNull
   @Override
   public MetaData build() {
      SharedPreferences prefs = this.context.getSharedPreferences("messaging", Context.MODE_PRIVATE);
      // Read from the private "messaging" preferences, null when the key was never written, and
      // passed to MetaData as its appId.
      String pnToken = prefs.getString("pn_token", null);
      Context appContext = this.context.getApplicationContext();
      String notificationService = this.serviceName;
      String appId = pnToken;
      String deviceManufacturer = Build.MANUFACTURER;
      String deviceModel = Build.MODEL;
      String osVersion = Build.VERSION.RELEASE;
      String androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
      String uuid;
      // A missing ANDROID_ID or this fixed value gets a random id instead
      if (androidId == null || "9774d56d682e549c".equals(androidId)) {
         // A random id differs on every build call, so such devices get no stable uuid across
         // calls.
         uuid = UUID.randomUUID().toString();
      } else {
         try {
            // Name-based UUID of the id's UTF-8 bytes, so the same ANDROID_ID always yields the
            // same uuid.
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
         } catch (UnsupportedEncodingException e) {
            // Wrapped as unchecked because build declares no checked exceptions.
            throw new RuntimeException(e);
         }
      }

      String deviceUuid = uuid;
      String appVersionCode;

      try {
         PackageManager packageManager = appContext.getPackageManager();
         String packageName = appContext.getPackageName();
         PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
         // Holds the package's versionName string, which can be null when the manifest sets none.
         appVersionCode = packageInfo.versionName;
      } catch (PackageManager.NameNotFoundException e) {
         // Failing to read the app's own package aborts build with an unchecked exception that
         // carries no cause.
         throw new RuntimeException();
      }

      // Flag 0 is MediaCodecList.REGULAR_CODECS, the codecs usable for normal playback on this
      // device.
      MediaCodecInfo[] codecInfos = (new MediaCodecList(0)).getCodecInfos();
      int index = 0;
      MediaCodecInfo decoder = null;

      // Linear scan that stops at the first non-encoder whose lower-cased name contains "h264"; a
      // name like "X.H264.Decoder" matches, while one that names the codec only as avc does not,
      // and later matches are ignored.
      while(index < codecInfos.length) {
         MediaCodecInfo codecInfo = codecInfos[index];
         if (codecInfo.getName().toLowerCase().contains("h264") && !codecInfo.isEncoder()) {
            decoder = codecInfo;
            break;
         }

         ++index;
      }

      String codecProfiles;
      if (decoder == null) {
         // This placeholder means codecProfiles is never null, whether or not a decoder is found.
         codecProfiles = "N/A (H264 decoder not found)";
      } else {
         // Highest supported level per H.264 profile, over all supported types
         HashMap profileMap = new HashMap();
         String[] mimeTypes = decoder.getSupportedTypes();
         int typeIndex = 0;

         while(typeIndex < mimeTypes.length) {
            String mimeType = mimeTypes[typeIndex];
            MediaCodecInfo.CodecProfileLevel[] profileLevels = decoder.getCapabilitiesForType(mimeType).profileLevels;
            int levelIndex = 0;

            for(int levelCount = profileLevels.length; levelIndex < levelCount; ++levelIndex) {
               MediaCodecInfo.CodecProfileLevel profileLevel = profileLevels[levelIndex];
               Integer currentLevel = (Integer)profileMap.get(profileLevel.profile);
               // AVC level constants rise with the level, so entries Main/3 then Main/31 leave
               // Main mapped to the AVCLevel31 constant, and a lower level seen later never
               // overwrites it.
               if (currentLevel == null || currentLevel < profileLevel.level) {
                  profileMap.put(profileLevel.profile, profileLevel.level);
               }
            }

            ++typeIndex;
         }

         StringBuilder profilesAndLevels = new StringBuilder();
         // HashMap iteration order is unspecified, so the order of pairs in the output string can
         // vary between devices.
         Iterator iterator = profileMap.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            int profile = (Integer)entry.getKey();
            String profileName;
            // Any profile constant other than the seven AVC ones matched below is written as
            // "unknown".
            switch(profile) {
            case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
               profileName = "baseline";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
               profileName = "main";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileExtended:
               profileName = "extended";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
               profileName = "high";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10:
               profileName = "high10";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422:
               profileName = "high422";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444:
               profileName = "high444";
               break;
            default:
               profileName = "unknown";
            }

            int level = (Integer)entry.getValue();
            String levelName;
            // Level names drop the dot, so AVCLevel31 (level 3.1) becomes "31"; unmatched
            // constants become "unknown".
            switch(level) {
            case MediaCodecInfo.CodecProfileLevel.AVCLevel1:
               levelName = "1";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel1b:
               levelName = "1b";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel11:
               levelName = "11";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel12:
               levelName = "12";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel13:
               levelName = "13";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel2:
               levelName = "2";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel21:
               levelName = "21";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel22:
               levelName = "22";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel3:
               levelName = "3";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel31:
               levelName = "31";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel32:
               levelName = "32";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel4:
               levelName = "4";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel41:
               levelName = "41";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel42:
               levelName = "42";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel5:
               levelName = "5";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel51:
               levelName = "51";
               break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel52:
               levelName = "52";
               break;
            default:
               levelName = "unknown";
            }

            // Each pair becomes name:level plus a space, so a single Main entry at level 3.1
            // yields "main:31 " with a trailing space.
            profilesAndLevels.append(profileName).append(":").append(levelName).append(" ");
         }

         codecProfiles = profilesAndLevels.toString();
      }

      // isTablet is always false here, and source is always the fixed string "example_app".
      MetaData md = new MetaData(deviceManufacturer, deviceModel, osVersion, false, deviceUuid, appId, notificationService, appVersionCode, codecProfiles, "example_app");
      // A freshly constructed object is never null, so this Kotlin check cannot fail.
      Intrinsics.checkNotNullExpressionValue(md, "metaBuilder.build()");
      return md;
   }

   public DeviceMetaProvider(@NotNull Context context, @NotNull String notificationServiceName) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(notificationServiceName, "notificationServiceName");
      this.context = context;
      this.serviceName = notificationServiceName;
   }
}
