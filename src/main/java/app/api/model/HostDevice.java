/*
 * Takes a snapshot of the running Android device and app and stores it in an immutable,
 * Serializable object that Gson writes under fixed JSON keys. Factory.create does the gathering.
 * It reads the package install time, display size, build fields, locale, screen layout,
 * echo-canceller availability and an H.264 decoder's profile and level list, and packs them into a
 * Metadata. It then wraps that Metadata with the OS name, an optional brand and hardware id, and a
 * push token. Both classes offer component, copy, equals and hashCode methods. The $default
 * helpers build copies or instances from bitmasks that choose which arguments fall back to stored
 * values or to null.
 */
package app.api.model;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;
import android.util.DisplayMetrics;

import app.logging.Logger2;
import app.security.device.DeviceUtils;

import com.google.gson.annotations.SerializedName;
import com.quarolor.answer.app.App;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostDevice implements Serializable {
    /**
     * Shared Factory instance; create is reached through this field, as HostDeviceRequest also
     * does.
     */
    public static final Factory factory = new Factory(null);
    @SerializedName("os")
    private final String os;
    @SerializedName("metadata")
    private final Metadata metadata;
    @SerializedName("app_brand")
    private final String appBrand;
    /**
     * When built by create, hardware_id and app_brand are either both set or both null, depending
     * on includeAppBrand.
     */
    @SerializedName("hardware_id")
    private final String hardwareId;
    /**
     * Null when no token is passed; Factory's mask bit 2 and the masked constructor's bit 16 also
     * produce null here.
     */
    @SerializedName("push_notification_token")
    private final String pushNotificationToken;

    private static final String appName = "ring_answer";
    private static final String osName = "android";

    /**
     * Immutable device and app details sent as the nested metadata object; its twelve String
     * fields must be non-null, while tablet and supportsEchoCanceler are primitives and need no
     * check.
     */
    public static final class Metadata implements Serializable {

        public final boolean getSupportsEchoCanceler() {
            return this.supportsEchoCanceler;
        }

        @SerializedName("api_version")
        private final String apiVersion;
        public final String getAppBuildOwner() {
            return this.appBuild;
        }
        public final String getPnService() {
            return this.pnService;
        }
        public final String getResolutionOwner() {
            return this.resolution;
        }
        @SerializedName("app_build")
        private final String appBuild;
        @SerializedName("manufacturer")
        private final String manufacturer;

        @SerializedName("os_version")
        private final String osVersion;
        public final String getAppVersion2Owner() {
            return this.appVersion;
        }
        public final String getArchitectureOwner() {
            return this.architecture;
        }
        public final String getLanguageOwner() {
            return this.language;
        }
        /**
         * Gson uses this key exactly as written, so renaming the field alone does not change the
         * JSON output.
         */
        @SerializedName("app_instalation_date")
        private final String appInstallationDate;
        @SerializedName("app_version")
        private final String appVersion;
        @SerializedName("architecture")
        private final String architecture;
        @SerializedName("device_model")
        private final String deviceModel;
        /**
         * Holds either a space-separated profile:level list or an N/A message, as built in
         * Factory.create.
         */
        @SerializedName("h264")
        private final String h264Support;
        @SerializedName("is_tablet")
        private final boolean tablet;
        @SerializedName("language")
        private final String language;

        @SerializedName("pn_service")
        private final String pnService;
        @SerializedName("resolution")
        private final String resolution;
        @SerializedName("supports_echo_canceler")
        private final boolean supportsEchoCanceler;


        /**
         * Throws before any field is assigned if any of the twelve String arguments is null; the
         * error message names the JSON key rather than the parameter.
         */
        public Metadata(String apiVersion, String appBuild, String appInstallationDate,
                        String appVersion, String architecture, String deviceModel,
                        String h264Support, boolean tablet, String language, String manufacturer,
                        String osVersion, String pnService, String resolution, boolean supportsEchoCanceler) {
            Intrinsics.checkNotNullParameter(apiVersion, "api_version");
            Intrinsics.checkNotNullParameter(appBuild, "app_build");
            Intrinsics.checkNotNullParameter(appInstallationDate, "app_instalation_date");
            Intrinsics.checkNotNullParameter(appVersion, "app_version");
            Intrinsics.checkNotNullParameter(architecture, "architecture");
            Intrinsics.checkNotNullParameter(deviceModel, "device_model");
            Intrinsics.checkNotNullParameter(h264Support, "h264");
            Intrinsics.checkNotNullParameter(language, "language");
            Intrinsics.checkNotNullParameter(manufacturer, "manufacturer");
            Intrinsics.checkNotNullParameter(osVersion, "os_version");
            Intrinsics.checkNotNullParameter(pnService, "pn_service");
            Intrinsics.checkNotNullParameter(resolution, "resolution");
            this.apiVersion = apiVersion;
            this.appBuild = appBuild;
            this.appInstallationDate = appInstallationDate;
            this.appVersion = appVersion;
            this.architecture = architecture;
            this.deviceModel = deviceModel;
            this.h264Support = h264Support;
            this.tablet = tablet;
            this.language = language;
            this.manufacturer = manufacturer;
            this.osVersion = osVersion;
            this.pnService = pnService;
            this.resolution = resolution;
            this.supportsEchoCanceler = supportsEchoCanceler;
        }

        public final String getApiVersion() {
            return this.apiVersion;
        }

        public final String getAppInstallationDate() {
            return this.appInstallationDate;
        }

        public final String getDeviceModel() {
            return this.deviceModel;
        }

        public final String getH264Support() {
            return this.h264Support;
        }

        public final boolean isTablet() {
            return this.tablet;
        }

        public final String getManufacturer() {
            return this.manufacturer;
        }

        public final String getOsVersion() {
            return this.osVersion;
        }

        /**
         * component1 to component14 return the fields in constructor order, for positional
         * destructuring.
         */
        public final String component1() {
            return this.apiVersion;
        }

        public final String component2() {
            return this.appBuild;
        }

        public final String component3() {
            return this.appInstallationDate;
        }

        public final String component4() {
            return this.appVersion;
        }

        public final String component5() {
            return this.architecture;
        }

        public final String component6() {
            return this.deviceModel;
        }

        public final String component7() {
            return this.h264Support;
        }

        public final boolean component8() {
            return this.tablet;
        }

        public final String component9() {
            return this.language;
        }

        public final String component10() {
            return this.manufacturer;
        }

        public final String component11() {
            return this.osVersion;
        }

        public final String component12() {
            return this.pnService;
        }

        public final String component13() {
            return this.resolution;
        }

        public final boolean component14() {
            return this.supportsEchoCanceler;
        }

        /**
         * Builds a new Metadata with every value supplied and repeats the constructor's null
         * checks, so a null String fails here too.
         */
        public final Metadata copy(String apiVersion, String appBuild, String appInstallationDate, String appVersion, String architecture, String deviceModel, String h264Support, boolean tablet, String language, String manufacturer, String osVersion, String pnService, String resolution, boolean supportsEchoCanceler) {
            Intrinsics.checkNotNullParameter(apiVersion, "api_version");
            Intrinsics.checkNotNullParameter(appBuild, "app_build");
            Intrinsics.checkNotNullParameter(appInstallationDate, "app_instalation_date");
            Intrinsics.checkNotNullParameter(appVersion, "app_version");
            Intrinsics.checkNotNullParameter(architecture, "architecture");
            Intrinsics.checkNotNullParameter(deviceModel, "device_model");
            Intrinsics.checkNotNullParameter(h264Support, "h264");
            Intrinsics.checkNotNullParameter(language, "language");
            Intrinsics.checkNotNullParameter(manufacturer, "manufacturer");
            Intrinsics.checkNotNullParameter(osVersion, "os_version");
            Intrinsics.checkNotNullParameter(pnService, "pn_service");
            Intrinsics.checkNotNullParameter(resolution, "resolution");
            return new Metadata(apiVersion, appBuild, appInstallationDate, appVersion, architecture, deviceModel, h264Support, tablet, language, manufacturer, osVersion, pnService, resolution, supportsEchoCanceler);
        }
        /**
         * Labels each value with its JSON key name, so log output lines up with the serialized
         * field names.
         */
        @Override
        public String toString() {
            return "Metadata(api_version=" + this.apiVersion + ", app_build=" + this.appBuild + ", app_instalation_date=" + this.appInstallationDate + ", app_version=" + this.appVersion + ", architecture=" + this.architecture + ", device_model=" + this.deviceModel + ", h264=" + this.h264Support + ", is_tablet=" + this.tablet + ", language=" + this.language + ", manufacturer=" + this.manufacturer + ", os_version=" + this.osVersion + ", pn_service=" + this.pnService + ", resolution=" + this.resolution + ", supports_echo_canceler=" + this.supportsEchoCanceler + ")";
        }
        @Override
        public int hashCode() {
            // Folds each field into the result with a factor of 31, in constructor order; a null
            // String adds 0 and each boolean adds 1 or 0, so objects that are equal under equals
            // hash alike.
            int result = this.apiVersion != null ? this.apiVersion.hashCode() : 0;
            result = result * 31 + (this.appBuild != null ? this.appBuild.hashCode() : 0);
            result = result * 31 + (this.appInstallationDate != null ? this.appInstallationDate.hashCode() : 0);
            result = result * 31 + (this.appVersion != null ? this.appVersion.hashCode() : 0);
            result = result * 31 + (this.architecture != null ? this.architecture.hashCode() : 0);
            result = result * 31 + (this.deviceModel != null ? this.deviceModel.hashCode() : 0);
            result = result * 31 + (this.h264Support != null ? this.h264Support.hashCode() : 0);
            result = result * 31 + (this.tablet ? 1 : 0);
            result = result * 31 + (this.language != null ? this.language.hashCode() : 0);
            result = result * 31 + (this.manufacturer != null ? this.manufacturer.hashCode() : 0);
            result = result * 31 + (this.osVersion != null ? this.osVersion.hashCode() : 0);
            result = result * 31 + (this.pnService != null ? this.pnService.hashCode() : 0);
            result = result * 31 + (this.resolution != null ? this.resolution.hashCode() : 0);
            result = result * 31 + (this.supportsEchoCanceler ? 1 : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Metadata)) {
                return false;
            }
            Metadata metadata = (Metadata) other;
            // Compares all fourteen fields; Intrinsics.areEqual treats two nulls as equal, which
            // matches how hashCode handles nulls.
            return Intrinsics.areEqual(this.apiVersion, metadata.apiVersion) && Intrinsics.areEqual(this.appBuild, metadata.appBuild) && Intrinsics.areEqual(this.appInstallationDate, metadata.appInstallationDate) && Intrinsics.areEqual(this.appVersion, metadata.appVersion) && Intrinsics.areEqual(this.architecture, metadata.architecture) && Intrinsics.areEqual(this.deviceModel, metadata.deviceModel) && Intrinsics.areEqual(this.h264Support, metadata.h264Support) && this.tablet == metadata.tablet && Intrinsics.areEqual(this.language, metadata.language) && Intrinsics.areEqual(this.manufacturer, metadata.manufacturer) && Intrinsics.areEqual(this.osVersion, metadata.osVersion) && Intrinsics.areEqual(this.pnService, metadata.pnService) && Intrinsics.areEqual(this.resolution, metadata.resolution) && this.supportsEchoCanceler == metadata.supportsEchoCanceler;
        }

        /**
         * Each mask bit stands for one constructor argument, from 1 for the first up to 8192 for
         * the fourteenth; a set bit replaces the passed value with the one stored in metadata. For
         * example, mask 12288 (4096 plus 8192) keeps the original resolution and echo-canceller
         * flag and takes every other value from the arguments. The marker is not read.
         */
        public static /* synthetic */ Metadata copyWithDefaults$default(Metadata metadata, String apiVersion, String appBuild, String appInstallationDate, String appVersion, String architecture, String deviceModel, String h264Support, boolean tablet, String language, String manufacturer, String osVersion, String pnService, String resolution, boolean supportsEchoCanceler, int mask, Object marker) {
            if ((mask & 1) != 0) {
                apiVersion = metadata.apiVersion;
            }
            if ((mask & 2) != 0) {
                appBuild = metadata.appBuild;
            }
            if ((mask & 4) != 0) {
                appInstallationDate = metadata.appInstallationDate;
            }
            if ((mask & 8) != 0) {
                appVersion = metadata.appVersion;
            }
            if ((mask & 16) != 0) {
                architecture = metadata.architecture;
            }
            if ((mask & 32) != 0) {
                deviceModel = metadata.deviceModel;
            }
            if ((mask & 64) != 0) {
                h264Support = metadata.h264Support;
            }
            if ((mask & 128) != 0) {
                tablet = metadata.tablet;
            }
            if ((mask & 256) != 0) {
                language = metadata.language;
            }
            if ((mask & 512) != 0) {
                manufacturer = metadata.manufacturer;
            }
            if ((mask & 1024) != 0) {
                osVersion = metadata.osVersion;
            }
            if ((mask & 2048) != 0) {
                pnService = metadata.pnService;
            }
            if ((mask & 4096) != 0) {
                resolution = metadata.resolution;
            }
            if ((mask & 8192) != 0) {
                supportsEchoCanceler = metadata.supportsEchoCanceler;
            }
            return metadata.copy(apiVersion, appBuild, appInstallationDate, appVersion, architecture, deviceModel, h264Support, tablet, language, manufacturer, osVersion, pnService, resolution, supportsEchoCanceler);
        }
    }

    /**
     * os and metadata must be non-null; appBrand, hardwareId and pushNotificationToken may be
     * null, which create uses when no brand is requested or no token is given.
     */
    public HostDevice(String os, Metadata metadata, String appBrand, String hardwareId, String pushNotificationToken) {
        Intrinsics.checkNotNullParameter(os, "os");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        this.os = os;
        this.metadata = metadata;
        this.appBrand = appBrand;
        this.hardwareId = hardwareId;
        this.pushNotificationToken = pushNotificationToken;
    }

    @Override
    public String toString() {
        // Nests Metadata's own toString output inside the metadata= part.
        return "HostDevice(os=" + this.os + ", metadata=" + this.metadata + ", app_brand=" + this.appBrand + ", hardware_id=" + this.hardwareId + ", push_notification_token=" + this.pushNotificationToken + ")";
    }

    /**
     * Holds create; the Factory keeps no state of its own, so separate calls share nothing but the
     * platform values they read.
     */
    public static final class Factory {
        /**
         * Builds a HostDevice from the live device and app context. The package lookup can throw
         * PackageManager.NameNotFoundException, which propagates to the caller. pnService must be
         * non-null and is stored as given, while pushNotificationToken may be null.
         */
        @SuppressLint({"SimpleDateFormat"})
        public final HostDevice create(boolean includeAppBrand, String pushNotificationToken, String pnService) throws PackageManager.NameNotFoundException {
            PackageInfo packageInfo;
            Intrinsics.checkNotNullParameter(pnService, "pnService");
            App context = App.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 ask for the basic package info; firstInstallTime is the only field read from
            // it.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The pattern prints a literal Z, so the zone must be UTC for the text to be correct;
            // without setTimeZone, local time would be printed with a Z suffix.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Resources system = Resources.getSystem();
            Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
            final DisplayMetrics displayMetrics = system.getDisplayMetrics();
            // firstInstallTime is in epoch milliseconds; for example, 0 formats as
            // 1970-01-01T00:00:00.000Z.
            final String appInstallationDate = simpleDateFormat.format(Long.valueOf(packageInfo.firstInstallTime));
            Intrinsics.checkNotNullExpressionValue(appInstallationDate, "dateFormat.format(packageInfo.firstInstallTime)");
            // Build.CPU_ABI is sent as architecture and Build.MODEL as device_model.
            String CPU_ABI = Build.CPU_ABI;
            Intrinsics.checkNotNullExpressionValue(CPU_ABI, "Build.CPU_ABI");
            String MODEL = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(MODEL, "Build.MODEL");
            // supportsH264 stays null only when a decoder was found without error; a non-null
            // value here is a final N/A message that skips the profile scan below.
            String supportsH264 = null;
            MediaCodecInfo h264CodecInfo = null;
            try {
                MediaCodecList mediaCodecList = new MediaCodecList(0);
                // Takes the first codec in list order whose lowercased name contains h264 and that
                // is not an encoder; any later matches are ignored.
                for (MediaCodecInfo testCodecInfo : mediaCodecList.getCodecInfos()) {
                    Intrinsics.checkNotNullExpressionValue(testCodecInfo, "testCodecInfo");

                    String lowerCase = testCodecInfo.getName().toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");

                    if (kotlin.text.StringsKt.contains(lowerCase, "h264", false) && !testCodecInfo.isEncoder()) {
                        h264CodecInfo = testCodecInfo;
                        break;
                    }
                }
                // Reached after the loop either breaks or runs out; null here means no matching
                // decoder was found.
                if (h264CodecInfo == null) {
                    supportsH264 = "N/A (H264 decoder not found)";
                }
            } catch (Exception e) {
                // A failure while listing or inspecting codecs is logged and turned into an N/A
                // message rather than ending create.
                Logger2.error("CodecInfo", "Error retrieving list of media codecs.", e);
                supportsH264 = "N/A (Can't get list of codecs)";
            }
            // A decoder was found: list the highest level reported for each profile
            if (supportsH264 == null) {
                // Maps each profile constant to the largest level constant seen across all
                // supported types of the chosen decoder; a profile listed several times keeps only
                // its largest level.
                final HashMap maxLevels = new HashMap();
                // Scans every type the decoder reports and each profile and level pair listed in
                // its capabilities for that type.
                for (String type : h264CodecInfo.getSupportedTypes()) {
                    for (CodecProfileLevel level : h264CodecInfo.getCapabilitiesForType(type).profileLevels) {
                        // A missing entry counts as lower than any level, so the first time a
                        // profile appears it is always stored.
                        final Integer currLevel = (Integer) maxLevels.get(level.profile);
                        if (currLevel == null || currLevel < level.level) {
                            maxLevels.put(level.profile, Integer.valueOf(level.level));
                        }
                    }
                }
                final StringBuilder sb = new StringBuilder();
                // HashMap gives no iteration order, so the order of the profile:level pairs in the
                // output can differ between runs or devices.
                Set<Map.Entry> set = maxLevels.entrySet();

                for (Map.Entry entry : set) {
                    final int profile = ((Number) entry.getKey()).intValue();
                    final int level = ((Number) entry.getValue()).intValue();
                    // supportsH264 is reused here as scratch space for the profile name and reset
                    // to unknown for each entry; a profile constant outside the listed cases
                    // prints as unknown.
                    supportsH264 = "unknown";
                    switch (profile) {
                        case CodecProfileLevel.AVCProfileBaseline:
                            supportsH264 = "baseline";
                            break;
                        case CodecProfileLevel.AVCProfileMain:
                            supportsH264 = "main";
                            break;
                        case CodecProfileLevel.AVCProfileExtended:
                            supportsH264 = "extended";
                            break;
                        case CodecProfileLevel.AVCProfileHigh:
                            supportsH264 = "high";
                            break;
                        case CodecProfileLevel.AVCProfileHigh10:
                            supportsH264 = "high10";
                            break;
                        case CodecProfileLevel.AVCProfileHigh422:
                            supportsH264 = "high422";
                            break;
                        case CodecProfileLevel.AVCProfileHigh444:
                            supportsH264 = "high444";
                            break;
                    }
                    // Each entry adds name:level followed by a space; for example, the main
                    // profile with top level AVCLevel41 appends main:41 and a trailing space, and
                    // an unlisted level prints as unknown.
                    sb.append(supportsH264).append(":");
                    String mARLevelConst = "unknown";
                    switch (level) {
                        case CodecProfileLevel.AVCLevel1:
                            mARLevelConst = "1";
                            break;
                        case CodecProfileLevel.AVCLevel11:
                            mARLevelConst = "11";
                            break;
                        case CodecProfileLevel.AVCLevel12:
                            mARLevelConst = "12";
                            break;
                        case CodecProfileLevel.AVCLevel13:
                            mARLevelConst = "13";
                            break;
                        case CodecProfileLevel.AVCLevel1b:
                            mARLevelConst = "1b";
                            break;
                        case CodecProfileLevel.AVCLevel2:
                            mARLevelConst = "2";
                            break;
                        case CodecProfileLevel.AVCLevel21:
                            mARLevelConst = "21";
                            break;
                        case CodecProfileLevel.AVCLevel22:
                            mARLevelConst = "22";
                            break;
                        case CodecProfileLevel.AVCLevel3:
                            mARLevelConst = "3";
                            break;
                        case CodecProfileLevel.AVCLevel31:
                            mARLevelConst = "31";
                            break;
                        case CodecProfileLevel.AVCLevel32:
                            mARLevelConst = "32";
                            break;
                        case CodecProfileLevel.AVCLevel4:
                            mARLevelConst = "4";
                            break;
                        case CodecProfileLevel.AVCLevel41:
                            mARLevelConst = "41";
                            break;
                        case CodecProfileLevel.AVCLevel42:
                            mARLevelConst = "42";
                            break;
                        case CodecProfileLevel.AVCLevel5:
                            mARLevelConst = "5";
                            break;
                        case CodecProfileLevel.AVCLevel51:
                            mARLevelConst = "51";
                            break;
                        case CodecProfileLevel.AVCLevel52:
                            mARLevelConst = "52";
                            break;
                    }
                    sb.append(mARLevelConst).append(" ");
                }
                // The assembled list replaces the scratch value; if the decoder reported no
                // profile levels, the map is empty and h264 is sent as an empty string.
                String sb2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
                supportsH264 = sb2;
            }
            final String h264Support = supportsH264;
            Intrinsics.checkNotNullParameter(context, "context");
            Resources res = context.getResources();
            Intrinsics.checkNotNullExpressionValue(res, "context.resources");

            // Masks screenLayout to its low four bits and treats a value of 3 or more as a tablet.
            final boolean isTablet = (res.getConfiguration().screenLayout & 15) >= 3;

            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            // Only the language part of the default locale is sent, not the country.
            final String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "Locale.getDefault().language");

            final String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(manufacturer, "Build.MANUFACTURER");

            String version = String.valueOf(Build.VERSION.SDK_INT);
            StringBuilder append = new StringBuilder().append(Build.VERSION.RELEASE);

            // Joins the release string with the SDK level in parentheses; a release R on SDK level
            // N gives R (N).
            final String osVersion = append.append(" (" + version + ")").toString();

            // Width and height in pixels joined by x; for example, 1080 and 1920 give 1080x1920.
            final String resolution2 = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
            // api_version, app_build and app_version are fixed literals rather than values read
            // from packageInfo; the echo-canceller flag comes from
            // AcousticEchoCanceler.isAvailable.
            final Metadata data = new Metadata("11", "107", appInstallationDate, "1.30.0", CPU_ABI, MODEL, h264Support, isTablet, language, manufacturer, osVersion, pnService, resolution2, AcousticEchoCanceler.isAvailable());
            // With includeAppBrand false, both appBrand and hardwareId are null; otherwise the
            // brand is the fixed string and the id is whatever DeviceUtils.deviceId returns for
            // the app context.
            return new HostDevice("android", data, includeAppBrand ? "ring_answer" : null, includeAppBrand ? DeviceUtils.deviceId(context) : null, pushNotificationToken);
        }

        private Factory() {
        }

        /**
         * Public way to build a Factory; the marker is ignored and the private constructor does
         * the work.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only mask bit 2, the second argument, is read, and it nulls pushNotificationToken;
         * includeAppBrand and pnService always pass through, and create still rejects a null
         * pnService.
         */
        public static /* synthetic */ HostDevice createWithDefaults$default(Factory factory, boolean includeAppBrand, String pushNotificationToken, String pnService, int mask, Object marker) throws PackageManager.NameNotFoundException {
            if ((mask & 2) != 0) {
                pushNotificationToken = null;
            }
            return factory.create(includeAppBrand, pushNotificationToken, pnService);
        }
    }

    public final String getOs() {
        return this.os;
    }

    public final Metadata getMetadata() {
        return this.metadata;
    }

    public final String getAppBrand() {
        return this.appBrand;
    }

    public final String getHardwareId() {
        return this.hardwareId;
    }

    public final String getPushNotificationToken() {
        return this.pushNotificationToken;
    }

    /**
     * component1 to component5 return os, metadata, appBrand, hardwareId and pushNotificationToken
     * in constructor order.
     */
    public final String component1() {
        return this.os;
    }

    public final Metadata component2() {
        return this.metadata;
    }

    public final String component3() {
        return this.appBrand;
    }

    public final String component4() {
        return this.hardwareId;
    }

    public final String component5() {
        return this.pushNotificationToken;
    }

    /**
     * Returns a new HostDevice from the given values and repeats the non-null checks on os and
     * metadata; the Metadata reference is stored as passed.
     */
    public final HostDevice copy(String os, Metadata metadata, String appBrand, String hardwareId, String pushNotificationToken) {
        Intrinsics.checkNotNullParameter(os, "os");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        return new HostDevice(os, metadata, appBrand, hardwareId, pushNotificationToken);
    }
    @Override
    public int hashCode() {
        // A nested fold with factor 31 over the five fields in order, with 0 for nulls; metadata
        // contributes its own field-based hashCode.
        return ((((this.os != null ? this.os.hashCode() : 0) * 31 + (this.metadata != null ? this.metadata.hashCode() : 0)) * 31 + (this.appBrand != null ? this.appBrand.hashCode() : 0)) * 31 + (this.hardwareId != null ? this.hardwareId.hashCode() : 0)) * 31 + (this.pushNotificationToken != null ? this.pushNotificationToken.hashCode() : 0);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HostDevice) {
            HostDevice hostDevice = (HostDevice) other;

            // Equal only when all five fields match; metadata is compared with Metadata.equals, so
            // two separately built snapshots with the same values are equal.
            return Intrinsics.areEqual(this.os, hostDevice.os) && Intrinsics.areEqual(this.metadata, hostDevice.metadata) && Intrinsics.areEqual(this.appBrand, hostDevice.appBrand) && Intrinsics.areEqual(this.hardwareId, hostDevice.hardwareId) && Intrinsics.areEqual(this.pushNotificationToken, hostDevice.pushNotificationToken);
        }
        return false;
    }

    /**
     * Only mask bit 16, the fifth argument, is read, and it replaces pushNotificationToken with
     * null; os and metadata still pass through the main constructor's checks.
     */
    public HostDevice(String os, Metadata metadata, String appBrand, String hardwareId, String pushNotificationToken, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(os, metadata, appBrand, hardwareId, (mask & 16) != 0 ? null : pushNotificationToken);
    }

    /**
     * Each set bit, 1 for os through 16 for pushNotificationToken, keeps the value stored in
     * hostDevice; for example, mask 2 keeps the current metadata and takes the other four values
     * from the arguments.
     */
    public static /* synthetic */ HostDevice copyWithDefaults$default(HostDevice hostDevice, String os, Metadata metadata, String appBrand, String hardwareId, String pushNotificationToken, int mask, Object marker) {
        if ((mask & 1) != 0) {
            os = hostDevice.os;
        }
        if ((mask & 2) != 0) {
            metadata = hostDevice.metadata;
        }
        if ((mask & 4) != 0) {
            appBrand = hostDevice.appBrand;
        }
        if ((mask & 8) != 0) {
            hardwareId = hostDevice.hardwareId;
        }
        if ((mask & 16) != 0) {
            pushNotificationToken = hostDevice.pushNotificationToken;
        }
        return hostDevice.copy(os, metadata, appBrand, hardwareId, pushNotificationToken);
    }
}
