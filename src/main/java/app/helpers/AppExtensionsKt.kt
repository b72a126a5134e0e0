/*
 * Provides top-level extension and helper functions for theme and resource lookup, intents that
 * open another app, the store or system settings, device and push-notification checks, analytics
 * strings for streaming and call states, RxJava scheduling and retry wrappers, and Dagger
 * injection entry points. Most functions keep no state and act only on their arguments and
 * receivers. The backpressure and serialization helpers near the end share state only through the
 * AtomicLong, AtomicInteger and AtomicThrowable that the caller passes in, so every event for one
 * subscriber must use the same atomics. The scalar-subscribe helpers handle a Callable source
 * directly and return false otherwise, leaving the normal subscription to the caller.
 */
@file:JvmName("AppExtensionsKt")

package app.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo.CodecProfileLevel
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.google.gson.Gson
import com.quarolor.answer.R
import com.quarolor.answer.data.storage.entity.PrefUser
import com.quarolor.answer.device.Connection
import com.quarolor.answer.device.DeviceCapability
import com.quarolor.answer.device.DeviceKind
import com.quarolor.answer.device.MotionAreaState
import com.quarolor.answer.device.VodStatus
import com.quarolor.answer.domain.entity.Address
import com.quarolor.answer.domain.entity.Location
import com.quarolor.answer.domain.entity.Oauth
import com.quarolor.answer.domain.entity.User
import com.quarolor.answer.presentation.WebViewActivity
import com.quarolor.nativestreaming.analytics.PreviewIdMatchesLv
import com.quarolor.nativestreaming.ding.CapiDing
import app.ding.Ding
import app.ding.DingError
import com.quarolor.nativestreaming.ding.InflightDing
import com.quarolor.nativestreaming.ding.MediaServerType
import com.quarolor.nativestreaming.livestream.ConnectionType
import com.quarolor.nativestreaming.mediasession.MediaSessionType
import app.sdp.MediaDescriptor
import app.sdp.Attribute
import com.quarolor.pn_parser.FcmPushAction
import com.quarolor.pn_parser.FcmStreamingProtocol
import com.quarolor.pn_parser.PushAction
import com.quarolor.pn_parser.StreamingProtocol

import app.api.model.ApiLocation
import app.api.model.ApiProfile
import app.api.model.OAuthToken
import app.auth.AuthError
import app.call.SessionState
import app.device.Device
import app.device.MotionSettings2
import app.inject.platform.NetworkFailureReporter
import app.inject.platform.RetryDecision
import app.inject.platform.RetryDelayFunction
import app.inject.platform.NetworkException
import app.call.CallState
import app.livestream.MediaState
import app.logging.Logger2
import app.logging.ThrowableInfo
import com.quarolor.android.logger.Level
import app.push.notification.NotificationHelper
import app.push.event.ApsData
import app.push.event.FcmPushData
import app.push.event.PushData
import app.push.event.PushDingInfo
import app.push.event.PushStreamingData
import app.sip.message.HeaderName
import app.sip.message.SipMessage
import app.sip.message.StatusCode
import app.ui.resource.TextResource
import app.ui2.AccessibilityClickDelegate
import app.video.nal.AvcProfileInfo
import video.nal.NalState

import dagger.android.HasAndroidInjector

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.fuseable.SimplePlainQueue
import io.reactivex.internal.operators.observable.ObservableScalarXMap
import io.reactivex.internal.subscribers.QueueDrainSubscriber
import io.reactivex.internal.subscriptions.EmptySubscription
import io.reactivex.internal.subscriptions.ScalarSubscription
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

import retrofit2.HttpException
import retrofit2.Response

import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlin.math.roundToInt
import kotlin.random.Random

fun Context.getDrawableCompat(attributes: TypedArray, @StyleableRes attrId: Int): Drawable? {
    // getResourceId returns the -1 default when the attribute is not a resource reference, and
    // that selects the fallback branch.
    val resourceId = attributes.getResourceId(attrId, -1)
    return if (resourceId != -1) {
        // A resource reference is resolved through AppCompatResources, so vector and themed
        // drawables load on older platform versions.
        AppCompatResources.getDrawable(this, resourceId)
    } else {
        // A value given inline rather than as a reference, such as a literal color, can only be
        // read from the TypedArray itself.
        attributes.getDrawable(attrId)
    }
}

fun Context.getColorStateListCompat(attributes: TypedArray, @StyleableRes attrId: Int): ColorStateList? {
    // Uses the same -1 sentinel as getDrawableCompat: a real resource id goes through AppCompat,
    // and anything else is read straight from the TypedArray.
    val resourceId = attributes.getResourceId(attrId, -1)
    return if (resourceId != -1) {
        AppCompatResources.getColorStateList(this, resourceId)
    } else {
        attributes.getColorStateList(attrId)
    }
}

fun Context.getColorFromAttributes(attr: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs set to true, a chain of attribute references is followed to the final
    // value. data then holds the packed color int. If the theme lacks the attribute, data keeps
    // whatever TypedValue holds by default.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun Context.getDrawableFromAttributes(attr: Int): Drawable? {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // Only the resource id is used. An attribute that resolves to an inline value, with no backing
    // resource, has no usable id here.
    val resourceId = typedValue.resourceId
    return AppCompatResources.getDrawable(this, resourceId)
}

fun Context.getColorListFromAttrs(@AttrRes resId: Int): ColorStateList {
    // Wraps one resolved color as a state list that gives the same color for every state.
    return ColorStateList.valueOf(getColorFromAttributes(resId))
}

/**
 * mutate() gives the drawable its own state, so the tint does not spread to other users of the
 * same resource. Returns null when the resource cannot be loaded.
 */
fun Context.getTintedDrawable(drawableResId: Int, @ColorInt colorInt: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableResId)?.mutate()?.apply {
        setTint(colorInt)
    }

fun Context.getRawUri(filename: String): Uri {
    // Builds an android.resource URI that addresses a file in res/raw by name within this package.
    return Uri.parse("android.resource://$packageName/raw/$filename")
}

/**
 * mapper runs on every element before the last non-null result is picked, so side effects in
 * mapper happen for the whole collection.
 */
fun <T, Y> Collection<T>.lastNonNullIfExists(mapper: (T) -> Y?): Y? = mapNotNull(mapper).lastOrNull()

/**
 * As with lastNonNullIfExists, the whole collection is mapped first. The mapper is not stopped at
 * the first hit.
 */
fun <T, Y> Collection<T>.firstNonNullIfExists(mapper: (T) -> Y?): Y? = mapNotNull(mapper).firstOrNull()

/**
 * A plain RTP packet state counts as fully complete (1.0). A fragmented state reports its own
 * fraction.
 */
val NalState.completeness: Double
    get() = when (this) {
        is NalState.RtpPacketState -> 1.0
        is NalState.FragmentedNalUnits -> this.completeness
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * A fragmented NAL state is complete only when no fragment is missing. A plain RTP packet state is
 * always complete.
 */
val NalState.isComplete: Boolean
    get() = when (this) {
        is NalState.RtpPacketState -> true
        is NalState.FragmentedNalUnits -> this.missing == 0
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Wraps Transformations.distinctUntilChanged so it can be called as an extension; equal
 * consecutive values are not re-emitted.
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    return Transformations.distinctUntilChanged(this)
}

/**
 * mapFunction runs on the main thread each time the source value changes, as Transformations.map
 * does.
 */
fun <T, Y> LiveData<T>.map(mapFunction: (T) -> Y): LiveData<Y> {
    return Transformations.map(this) { mapFunction(it) }
}

fun openRingApp(context: Context) {
    // A null launch intent means the hard-coded package is not installed, so the user is sent to
    // its store listing.
    val intent = context.packageManager.getLaunchIntentForPackage("com.ringapp")
    if (intent != null) {
        context.startActivity(intent)
    } else {
        openAppStore(context, "com.ringapp")
    }
}

fun openDeviceSettings(context: Context, deviceId: Long) {
    // deviceId is formatted with %d into the deep-link query string before it is handed to
    // openUrlInRingApp.
    val deviceSettingsDeepLink = String.format("ring://app/devicesettings/video?device_id=%d", deviceId)
    openUrlInRingApp(context, deviceSettingsDeepLink)
}

fun openUrlInRingApp(context: Context, url: String) {
    // Only checks that the package is installed. The ACTION_VIEW intent is not pinned to that
    // package, so any activity that handles the URL scheme may receive it.
    if (context.packageManager.getLaunchIntentForPackage("com.ringapp") != null) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } else {
        openAppStore(context, "com.ringapp")
    }
}

fun openAppStore(context: Context, packageName: String) {
    // Tries the store deep link first. When nothing handles it, the web store URL is used. If that
    // also has no handler, the second ActivityNotFoundException reaches the caller.
    try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.app_store_deeplink_url, packageName))
            )
        )
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.app_store_url, packageName))
            )
        )
    }
}

fun openAppSettings(activity: Activity, requestCode: Int?) {
    // Opens the system app-details screen for this package, identified by a package: URI.
    val intent = Intent(
        "android.settings.APPLICATION_DETAILS_SETTINGS",
        Uri.fromParts("package", activity.packageName, null)
    )
    // A non-null requestCode lets the activity receive onActivityResult when the user returns from
    // settings.
    if (requestCode != null) {
        activity.startActivityForResult(intent, requestCode)
    } else {
        activity.startActivity(intent)
    }
}

/**
 * Wraps a string resource id in a TextResource with no format arguments.
 */
fun ofIntValue(value: Int) = TextResource(null, value, null, 5)

/**
 * The vararg args are passed on as an array and used as format arguments for the resource.
 */
fun ofIntFormatArgs(value: Int, vararg args: Any) =
    TextResource(null, value, args, 1)

/**
 * Picks the media server by the shape of the session id or SIP server IP. Exactly two dots selects
 * RingMediaServer and any other count selects FreeSwitch. For example, "a.b.c" gives
 * RingMediaServer and "a.b.c.d" gives FreeSwitch.
 */
val Ding.mediaServerType: MediaServerType
    get() = when (this) {
        is CapiDing -> if (sessionId.countDots() == 2) {
            MediaServerType.RingMediaServer
        } else {
            MediaServerType.FreeSwitch
        }
        is InflightDing -> if (protocol == "sip") {
            // A null sipServerIp makes the safe call yield null, which is not equal to 2, so it
            // falls to FreeSwitch.
            if (data.sipServerIp?.countDots() == 2) {
                MediaServerType.RingMediaServer
            } else {
                MediaServerType.FreeSwitch
            }
        } else {
            MediaServerType.RingMediaServer
        }
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Counts '.' characters with a fold. An empty string gives 0.
 */
private fun String.countDots(): Int = this.fold(0) { acc, char ->
    if (char == '.') acc + 1 else acc
}

/**
 * Every capability check reads the static capabilities of the device kind, not per-device
 * settings.
 */
val Device.hasLights: Boolean
    get() = kind.capabilities.contains(DeviceCapability.LIGHTS)

@get:JvmName("hasMotionAlerts")
val Device.hasMotionAlerts: Boolean
    get() = kind.capabilities.contains(DeviceCapability.MOTION_ALERTS)

val Device.hasSiren: Boolean
    get() = kind.capabilities.contains(DeviceCapability.SIREN)

@get:JvmName("hasRingAlerts")
val Device.hasRingAlerts: Boolean
    get() = kind.capabilities.contains(DeviceCapability.RING_ALERTS)

/**
 * Missing video settings, or a null encryptionEnabled, count as not encrypted.
 */
val Device.isEncrypted: Boolean
    get() = this.settings.videoSettings?.encryptionEnabled ?: false

/**
 * Either the single- or the dual-battery capability counts as battery support.
 */
val Device.supportsBattery: Boolean
    get() = kind.capabilities.any {
        it == DeviceCapability.BATTERY || it == DeviceCapability.TWO_BATTERIES
    }

fun View.isAccessibilityEnabled(): Boolean {
    // A null or non-AccessibilityManager service is treated as accessibility disabled.
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    return manager?.isEnabled ?: false
}

/**
 * Builds one string from the ding id, action, subtype, detection type and rich-push flag, for
 * example "42_action=DING_type=x_detection=y_isRN=true"; null fields appear as "null".
 */
val PushData.trackingId: String
    get() = "${ding.dingId}_action=${action.name}_type=${subType}_detection=${ding.motionDetectionType}_isRN=$isRichPush"

@Throws(IllegalArgumentException::class)
fun parsePushNotification(
    data: Map<String, String>,
    gson: Gson
): PushData {
    // The payload must carry a "gcmData" JSON string. Without that key, IllegalArgumentException
    // is thrown as the @Throws annotation declares.
    val gcmData = data["gcmData"]
        ?: throw IllegalArgumentException("No FCM Data in argument")
    // Gson errors on malformed JSON propagate to the caller, since nothing catches them here.
    val fcmPushData = gson.fromJson(gcmData, FcmPushData::class.java)

    return fcmPushData.run {
        // Copies the parsed ding fields one to one into the domain PushDingInfo. The FCM enums are
        // translated, so the domain type does not depend on the wire types.
        val dingInfo = PushDingInfo(
            /* dingId = */ ding.dingId,
            /* deviceId = */ ding.deviceId,
            /* locationId = */ ding.locationId,
            /* faceCropUrl = */ ding.faceCropUrl,
            /* sceneUrl = */ ding.sceneUrl,
            /* faceCropUuid = */ ding.faceCropUuid,
            /* sceneUuid = */ ding.sceneUuid,
            /* personDetected = */ ding.personDetected,
            /* streamingProtocol = */ ding.streamingProtocol?.toStreamingProtocol(),
            /* pushStreamingData = */ PushStreamingData(
                /* sipTlsPort = */ ding.streamingData?.sipServerTlsPort,
                /* sipIp = */ ding.streamingData?.sipServerIp,
                /* sessionId = */ ding.streamingData?.sipSessionId
            ),
            /* motionDetectionType = */ ding.motionDetectionType
        )

        // When streamingData is absent, PushStreamingData is still built, with all three fields
        // null.
        PushData(
            /* ding = */ dingInfo,
            /* aps = */ ApsData(aps.alert),
            /* action = */ when (fcmPushData.action) {
                // The when is exhaustive over FcmPushAction, so a new wire action fails to compile
                // here until it is mapped.
                FcmPushAction.DING -> PushAction.DING
                FcmPushAction.MOTION -> PushAction.MOTION
            },
            /* subType = */ fcmPushData.subType
        )
    }
}

/**
 * Exhaustive one-to-one mapping from the wire streaming protocol to the domain enum.
 */
private fun FcmStreamingProtocol.toStreamingProtocol(): StreamingProtocol {
    return when (this) {
        FcmStreamingProtocol.SIP -> StreamingProtocol.SIP
        FcmStreamingProtocol.RING_MEDIA_SERVER -> StreamingProtocol.RING_MEDIA_SERVER
    }
}

@Throws(IOException::class)
fun isCredentialsResetRequired(response: Response<*>, gson: Gson): Boolean {
    // A response with no error body yields false through the trailing elvis. use() closes the body
    // after it is read.
    return response.errorBody()?.use { apiErrorBody ->
        try {
            // The && short-circuits, so the body is read and parsed only for HTTP 403. Any parse
            // failure is caught and treated as false.
            response.code() == HttpURLConnection.HTTP_FORBIDDEN && gson.fromJson(
                apiErrorBody.string(),
                AuthError::class.java
            ).error == "credentials-reset-required"
        } catch (e: Exception) {
            false
        }
    } ?: false
}

/**
 * DNS and connect failures become NoNetworkConnection. Retrofit HTTP errors keep their status
 * code. Everything else becomes UnknownError with the original message.
 */
fun Throwable.toNetworkError(): NetworkException = when (this) {
    is UnknownHostException, is ConnectException -> NetworkException.NoNetworkConnection(message)
    is HttpException -> NetworkException.UnexpectedStatusCode(code(), message)
    else -> NetworkException.UnknownError(message)
}

/**
 * Replaces any upstream error with its NetworkException equivalent. Successful completion passes
 * through unchanged.
 */
fun Completable.mapNetworkError(): Completable = onErrorResumeNext { t ->
    Completable.error(t.toNetworkError())
}

/**
 * Subscription work runs on the computation pool and results are delivered on the Android main
 * thread; the io variants below differ only in using the io pool.
 */
fun <T> Single<T>.computationToMainScheduler(): Single<T> =
    subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

fun Completable.ioToMainScheduler(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.ioToMainScheduler(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioToMainScheduler(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Each upstream error is fed to retryLogic. A value from retryLogic triggers a resubscribe, and
 * its completion or error ends the Completable.
 */
fun Completable.retryDelayedIfPossible(
    times: Int = 1,
    delay: Long = 1L,
    unit: TimeUnit = TimeUnit.SECONDS,
    networkAnalytics: NetworkFailureReporter
): Completable = retryWhen { errors ->
    retryLogic(errors, times, delay, unit, networkAnalytics = networkAnalytics)
}

/**
 * Same retry wiring as the Completable overload, applied to a Single.
 */
fun <T> Single<T>.retryDelayedIfPossible(
    times: Int = 1,
    delay: Long = 1L,
    unit: TimeUnit = TimeUnit.SECONDS,
    networkAnalytics: NetworkFailureReporter
): Single<T> = retryWhen { errors ->
    retryLogic(errors, times, delay, unit, networkAnalytics = networkAnalytics)
}

// Pairs each error with its attempt number and resubscribes after the delay until the attempts run out.
@JvmName("retryFlowableWithDelay")
fun retryLogic(
    errors: Flowable<Throwable>,
    times: Int,
    delay: Long,
    unit: TimeUnit,
    networkAnalytics: NetworkFailureReporter
): Flowable<Long> =
    errors.zipWith(Flowable.range(1, times + 1), RetryDecision<Throwable, Int, Int>(networkAnalytics, times, delay) as io.reactivex.functions.BiFunction<Throwable, Int, Int>)
        .flatMap(RetryDelayFunction<Int, Long>(delay, unit) as Function<Int, Publisher<Long>>)

/**
 * Maps MediaCodec AVC profile constants, plus the two constrained profiles from AvcProfileInfo, to
 * analytics names. Any other int becomes "unknown".
 */
fun Int.toAvcProfileString(): String = when (this) {
    CodecProfileLevel.AVCProfileBaseline -> "baseline"
    CodecProfileLevel.AVCProfileMain -> "main"
    CodecProfileLevel.AVCProfileExtended -> "extended"
    CodecProfileLevel.AVCProfileHigh -> "high"
    CodecProfileLevel.AVCProfileHigh10 -> "high10"
    CodecProfileLevel.AVCProfileHigh422 -> "high422"
    CodecProfileLevel.AVCProfileHigh444 -> "high444"
    AvcProfileInfo.AVCProfileConstrainedBaseline -> "constrainedBaseline"
    AvcProfileInfo.AVCProfileConstrainedHigh -> "constrainedHigh"
    else -> "unknown"
}

/**
 * Maps AVC level constants to dotted level names. Levels 6 to 6.2 come from AvcProfileInfo, and
 * unlisted values give "unknown".
 */
fun Int.toAvcLevelString(): String = when (this) {
    CodecProfileLevel.AVCLevel1 -> "1.0"
    CodecProfileLevel.AVCLevel1b -> "1b"
    CodecProfileLevel.AVCLevel11 -> "1.1"
    CodecProfileLevel.AVCLevel12 -> "1.2"
    CodecProfileLevel.AVCLevel2 -> "2.0"
    CodecProfileLevel.AVCLevel21 -> "2.1"
    CodecProfileLevel.AVCLevel22 -> "2.2"
    CodecProfileLevel.AVCLevel3 -> "3.0"
    CodecProfileLevel.AVCLevel31 -> "3.1"
    CodecProfileLevel.AVCLevel32 -> "3.2"
    CodecProfileLevel.AVCLevel4 -> "4.0"
    CodecProfileLevel.AVCLevel41 -> "4.1"
    CodecProfileLevel.AVCLevel42 -> "4.2"
    CodecProfileLevel.AVCLevel5 -> "5.0"
    CodecProfileLevel.AVCLevel51 -> "5.1"
    CodecProfileLevel.AVCLevel52 -> "5.2"
    AvcProfileInfo.AVCLevel6 -> "6.0"
    AvcProfileInfo.AVCLevel61 -> "6.1"
    AvcProfileInfo.AVCLevel62 -> "6.2"
    else -> "unknown"
}

/**
 * No snooze info, or a null scheduled flag, counts as not snoozed.
 */
fun Device.isMotionSnoozedBySchedule(): Boolean = this.motionSnooze?.scheduled ?: false

fun Device.isMotionTemporarilySnoozed(): Boolean {
    // Returns false early when there is no snooze or no temporary snooze. Otherwise any positive
    // secondsLeft counts as snoozed.
    val temporarySnoozeDurationMinutes =
        this.motionSnooze?.temporary?.secondsLeft ?: return false
    return temporarySnoozeDurationMinutes > 0L
}

/**
 * Temporary and scheduled snoozes each suppress motion on their own.
 */
fun Device.isMotionSnoozed(): Boolean =
    this.isMotionTemporarilySnoozed() || this.isMotionSnoozedBySchedule()

fun isMotionNotificationEnabled(device: Device, notificationsHandler: NotificationHelper): Boolean {
    // The app-level motion channel must be on as well; it is combined with the device checks in
    // the return.
    val isMotionAppChannelEnabled: Boolean = notificationsHandler.isMotionChannelEnabled()
    val shouldShowMotionAlerts: Boolean = when {
        // Devices that are not GOLDFISH and are either mains-powered or have ring alerts must also
        // have at least one active motion zone or area. Other devices skip that zone check.
        device.kind != DeviceKind.GOLDFISH && (!device.supportsBattery || device.hasRingAlerts) -> {
            // Disabled settings count as all inactive. Numeric zones are inactive when every entry
            // is 0. Areas are inactive when none is ACTIVE. For example, zones [0, 0, 0] give
            // true.
            val allZonesInactive = when (val motionSettings = device.settings.motionZones) {
                is MotionSettings2.Disabled -> true
                is MotionSettings2.Zones -> motionSettings.zones.all { it == 0 }
                is MotionSettings2.Areas -> motionSettings.areas.all { it.state != MotionAreaState.ACTIVE }
                else -> throw NoWhenBranchMatchedException()
            }
            // With allZonesInactive true, alerts stay off even when motion alerts and detection
            // are enabled and nothing is snoozed.
            device.motionAlertsEnabled &&
                    device.settings.isMotionDetectionEnabled &&
                    !device.isMotionSnoozed() &&
                    !allZonesInactive
        }
        else -> {
            // Same checks as above, minus the zone requirement.
            device.motionAlertsEnabled && device.settings.isMotionDetectionEnabled && !device.isMotionSnoozed()
        }
    }
    return isMotionAppChannelEnabled && shouldShowMotionAlerts
}

fun isDingNotificationEnabled(device: Device, notificationsHandler: NotificationHelper): Boolean {
    // Both the device ring-alert setting and the app ring channel must be enabled.
    val isDingAppChannelEnabled: Boolean = notificationsHandler.isRingChannelEnabled()
    return device.ringAlertsEnabled && isDingAppChannelEnabled
}

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * A push counts as rich when it carries a face crop or a scene thumbnail, given either as a URL or
 * as a UUID.
 */
val PushData.isRichPush: Boolean
    get() = hasFaceCrop || hasThumbnail

val PushData.hasFaceCrop: Boolean
    get() = (ding.faceCropUrl.isNullOrBlank().not() || ding.faceCropUuid.isNullOrBlank().not())
val PushData.hasThumbnail: Boolean
    get() = (ding.sceneUrl.isNullOrBlank().not() || ding.sceneUuid.isNullOrBlank().not())

fun SipMessage.getHeader(key: HeaderName): String? {
    // Returns the first matching header when a key repeats, or null when it is absent.
    return headers.firstOrNull { it.key == key }?.value
}

val SipMessage.statusCode: StatusCode?
    get() = startLine?.split(" ")?.get(1)?.let {
        when (val code = it.toInt()) {
            200 -> StatusCode.Ok
            202 -> StatusCode.Accepted
            100 -> StatusCode.Trying
            183 -> StatusCode.SessionProgress
            480 -> StatusCode.TemporarilyUnavailable
            else -> StatusCode.Other(code)
        }
    }

@get:JvmName("findMediaField")
val MediaDescriptor.media: Attribute.MediaAttribute
    get() = try {
        // first() throws when no media attribute exists. That is rethrown as IllegalStateException
        // with the original as its cause.
        fields.first { it is Attribute.MediaAttribute } as Attribute.MediaAttribute
    } catch (t: Throwable) {
        throw IllegalStateException("Cannot find media field", t)
    }

fun MediaDescriptor.getAttributeField(attributeName: String): Attribute.ValueAttribute? =
    fields.firstOrNull { (it as? Attribute.ValueAttribute)?.name == attributeName } as? Attribute.ValueAttribute

fun Throwable.rethrowFatal() {
    // Rethrows VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
    // normally so the caller can route it as an ordinary error.
    if (this is VirtualMachineError) {
        throw this
    }
    if (this is ThreadDeath) {
        throw this
    }
    if (this is LinkageError) {
        throw this
    }
}

fun isJUnitPresent(): Boolean =
    try {
        // Loading the JUnit annotation class by name shows whether test classes are on the
        // classpath.
        Class.forName("org.junit.Test")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

val Device.isShared: Boolean
    get() = !owned

fun View.visible() {
    visibility = View.VISIBLE
}

@get:JvmName("getDeviceAvatarRes")
val Device.avatar: Int
    get() = when (kind.ordinal) {
        // The image is chosen by the ordinal of the device kind, so reordering or inserting
        // DeviceKind constants changes which drawable each kind gets. An ordinal past 28 throws.
        0 -> R.drawable.device_doorbot_sm
        1, 2 -> R.drawable.device_rvd_sm_2d_sn
        3, 4 -> R.drawable.device_rvd_2_sm_2d_sn
        5, 6, 7 -> R.drawable.doorbell_scallop_device_image
        8 -> R.drawable.device_portal_2d
        9 -> R.drawable.device_rvdg2_satinnickel_34l_wall
        10, 11 -> R.drawable.device_rvd_pro_sm_2d_sn
        12 -> R.drawable.device_jellyfish
        13 -> R.drawable.device_rvd_elite_sm_2d_sn
        14 -> R.drawable.doorbell_graham_cracker_device_image
        15, 16 -> R.drawable.device_suc_sm_2d_bk
        17 -> R.drawable.device_cam_stickup_two_white_2b_sm2
        18 -> R.drawable.device_cam_stickup_elite_white_2b_sm2
        19 -> R.drawable.device_cam_stickup_mini_white_2b_sm2
        20 -> R.drawable.device_cam_cocoa_white_34l_cs
        21 -> R.drawable.device_rcb_sm_2d_wt
        22, 23 -> R.drawable.device_rcw_sm_2d_wt
        24, 25 -> R.drawable.device_flc_sm_2d_wt_on
        26 -> R.drawable.device_marlin
        27 -> R.drawable.device_goldfish
        28 -> R.drawable.device_unknown
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * A missing alerts object counts as offline, since null never equals ONLINE.
 */
val Device.isOnline: Boolean
    get() = this.alerts?.connection == Connection.ONLINE

val Device.isLiveViewDisabled: Boolean
    get() = this.settings.vodStatus?.let { it == VodStatus.DISABLED }
        ?: (this.settings.enableVod != true)

val Device.isLiveViewSuspended: Boolean
    get() =
        this.settings.vodStatus == VodStatus.SUSPENDED

@get:JvmName("isLiveViewEnablePending")
val Device.isLiveViewEnabledPending: Boolean
    get() =
        this.settings.vodStatus == VodStatus.ENABLE_PENDING

val Pair<Int, Int>.resolutionAnalyticsValue: String
    get() = "${first}x$second"

val Pair<Int, Int>.aspectRatio: Double
    get() = first.toDouble() / second

/**
 * Floating-point division: a count of 0 yields infinity or NaN rather than throwing.
 */
fun average(sumAndCount: Pair<Double, Int>): Double = sumAndCount.first / sumAndCount.second

val PreviewIdMatchesLv.analyticsValue: String
    get() = when (ordinal) {
        0 -> "true"
        1 -> "false"
        2 -> "noPreview"
        else -> throw NoWhenBranchMatchedException()
    }

val ConnectionType.analyticsValue: String
    get() = when (ordinal) {
        0 -> "beforeCamera"
        1 -> "sameTimeAsCamera"
        2 -> "afterCamera"
        else -> throw NoWhenBranchMatchedException()
    }

val MediaSessionType.analyticsValue: String
    get() = when (ordinal) {
        0 -> "webrtc"
        1 -> "nativeMedia"
        else -> throw NoWhenBranchMatchedException()
    }

val MediaState.isStreaming: Boolean
    get() = this is MediaState.Buffering || this is MediaState.Ready

val MediaState.analyticsValue: String
    get() = when (this) {
        is MediaState.Idle -> "idle"
        is MediaState.Loading -> "requestingDing"
        is MediaState.FetchError -> "dingFetchError->" + when (error) {
            is DingError.Timeout -> "vodTimedOut"
            is DingError.NoNetwork -> "noNetworkConnection"
            is DingError.Unexpected -> "unknownError"
            else -> throw NoWhenBranchMatchedException()
        }
        is MediaState.Stopped -> "connectingToServer"
        is MediaState.Paused -> "connectingToServerError"
        is MediaState.Ended -> "waitingForVideoStream"
        is MediaState.Playing -> "noCameraStreamError"
        is MediaState.Closed -> "waitingForIdr"
        is MediaState.Buffering -> "streaming"
        is MediaState.Ready -> "streamingDegraded"
        is MediaState.Preparing -> "streamingStopped"
        is MediaState.MediaError -> "mediaError->" + when (val mediaError = error) {
            is SessionState.Idle -> "networkError"
            is SessionState.Connecting -> "dingTemporarilyUnavailable"
            is SessionState.Ringing -> "endedAbruptly"
            is SessionState.Connected -> "mediaCodecError"
            is SessionState.Ended -> "unsupportedMediaCodec"
            is SessionState.Reconnecting -> "otherError"
            is SessionState.SignallingError -> "signallingError[${mediaError.analyticsValue}]"
            else -> throw NoWhenBranchMatchedException()
        }
        is MediaState.Seeking -> "packetLossError"
        is MediaState.Unknown -> "videoEncryptedError"
        else -> throw NoWhenBranchMatchedException()
    }

val SessionState.SignallingError.analyticsValue: String
    get() = when (code) {
        0 -> "ok"
        1 -> "unsupportedVersion"
        2 -> "remoteErrorInit"
        3 -> "remoteWrongMessage"
        4 -> "remoteEos"
        5 -> "authFailed"
        6 -> "pongTimeout"
        7 -> "sourceDisconnected"
        8 -> "sourceNeverConnected"
        9 -> "unknown"
        10 -> "serverTimer"
        11 -> "maintenance"
        1000 -> "firstFrameTimeout"
        1001 -> "localPeerFail"
        1002 -> "lostPeerConnection"
        1003 -> "networkConnectionIssue"
        1004 -> "webSocketFailed"
        else -> code.toString()
    }

@get:JvmName("callStateAnalyticsValue")
val CallState.analyticsValue: String
    get() = when (this) {
        is CallState.Starting -> "new"
        is CallState.Answering -> "connectingToServer"
        is CallState.Held -> "waitingForVideoStream"
        is CallState.Active -> "waitingForIdr"
        is CallState.Muted -> "streaming"
        is CallState.Dialing -> "streamingDegraded"
        is CallState.Ringing -> "streamingStopped"
        is CallState.Busy -> "disconnecting"
        is CallState.Disconnected -> "disconnected->" + when (val reason = reason) {
            is SessionState.Idle -> "networkError"
            is SessionState.Connecting -> "dingTemporarilyUnavailable"
            is SessionState.Ringing -> "endedAbruptly"
            is SessionState.Connected -> "mediaCodecError"
            is SessionState.Ended -> "unsupportedMediaCodec"
            is SessionState.SignallingError -> "signallingError[${reason.analyticsValue}]"
            is SessionState.Reconnecting -> "otherError"
            // A null reason is reported as a disconnect the user requested.
            null -> "userRequested"
            else -> throw NoWhenBranchMatchedException()
        }
        else -> throw NoWhenBranchMatchedException()
    }

val List<Pair<CallState, Double>>.analyticsValue: String
    get() = joinToString(" -> ") { "${it.first.analyticsValue}(${it.second})" }

fun Random.nextAlphaNumericString(length: Int): String =
    (0 until length).map {
        "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz0123456789"[nextInt(61)]
    }.joinToString("")

fun Uri.safeOpenWebLink(context: Context) {
    val webLinkIntent = Intent(Intent.ACTION_VIEW, this)
    // MATCH_DEFAULT_ONLY finds only activities that accept a plain implicit ACTION_VIEW launch.
    val activityList =
        context.packageManager.queryIntentActivities(webLinkIntent, PackageManager.MATCH_DEFAULT_ONLY)
    if (activityList.isNotEmpty()) {
        context.startActivity(webLinkIntent)
    } else {
        // With no external handler, the link opens in the in-app WebViewActivity.
        context.startActivity(WebViewActivity.companion.createIntent(context, this, null))
    }
}

fun setViewActivated(view: View, activated: Boolean) {
    // Sets the activated state, which selectors with state_activated read.
    view.isActivated = activated
}

fun setVisibleOrGone(view: View, visible: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setAnimatedImageResource(imageView: ImageView, drawableRes: Int, start: Boolean?) {
    // The drawable is read back after it is set, so the animation check applies to the drawable
    // the view actually holds.
    imageView.setImageResource(drawableRes)
    val animatable: Animatable? = imageView.drawable as? Animatable
    animatable?.run {
        // Only an explicit true starts the animation. Both false and null stop it.
        when (start) {
            true -> start()
            else -> stop()
        }
    }
}

fun ImageView.setTintVectorDrawable(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int) {
    // A null drawable leaves the view unchanged.
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    drawable?.let {
        // mutate() keeps the tint from reaching other users of the same drawable resource.
        it.mutate().setTint(ContextCompat.getColor(context, colorRes))
        this.setImageDrawable(it)
        // Animated vector drawables begin playing as soon as they are set.
        if (it is Animatable) {
            it.start()
        }
    }
}

fun View.setTalkBackAction(@StringRes actionRes: Int) {
    val actionText = context.getString(actionRes)
    // Replaces any accessibility delegate already on the view with one that announces the given
    // action text.
    ViewCompat.setAccessibilityDelegate(this, AccessibilityClickDelegate(actionText))
}

fun setConstraintLayoutId(view: View, dimensionRatio: String?) {
    val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams
    // Views outside a ConstraintLayout are left untouched. A null ratio is passed through and
    // clears it.
    if (layoutParams != null) {
        layoutParams.dimensionRatio = dimensionRatio
        // Reassigning the params makes the view request a new layout so the ratio takes effect.
        view.layoutParams = layoutParams
    }
}

/**
 * Uses the system display density, not a Context's configuration. For example, 16 dp at density
 * 2.625 rounds to 42 px.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

fun Logger2.a(
    tag: String,
    message: String,
    map: Map<String, String>? = null,
    throwable: Throwable? = null
) {
    val keysAndValues = map?.entries?.flatMap { listOf(it.key, it.value) }?.toTypedArray() ?: arrayOf()
    // Sends the message at ANALYTICS level. The map is copied into a LinkedHashMap, which keeps
    // insertion order, and any throwable is wrapped in ThrowableInfo.
    dispatch(Level.ANALYTICS, tag, message, throwable?.let { ThrowableInfo(it, false) }, map?.let { LinkedHashMap(it) }, null)
}

fun toLocation(apiLocation: ApiLocation): Location {
    val id = apiLocation.locationId
    val ownerId = apiLocation.ownerId
    val name = apiLocation.name
    val apiAddress = apiLocation.address
    // Only the two address lines, city and state are carried into the domain Address.
    val address = Address(apiAddress.address1, apiAddress.address2, apiAddress.city, apiAddress.state)
    return Location(id, ownerId, name, address)
}

fun toOauth(token: OAuthToken): Oauth {
    // Copies the token fields in order into the domain Oauth.
    return Oauth(token.accessToken, token.refreshToken, token.tokenType, token.scope, token.expiresIn, token.createdAt)
}

fun toUser(profile: ApiProfile): User {
    // Feature flags are read from the nested features object of the profile.
    return User(
        profile.id,
        profile.email,
        profile.authenticationToken,
        profile.password,
        profile.pushNotificationChannel,
        profile.firstName,
        profile.lastName,
        profile.phoneNumber,
        profile.countryCode,
        profile.features.isAnswerPrestreamingEnabled,
        profile.features.isRichNotificationsEnabled,
        profile.features.logLevel,
        profile.features.syncVodLpdEnabled,
        profile.features.syncVodDpdEnabled
    )
}

fun toUser(user: PrefUser): User {
    // Builds the same User from stored preferences; argument order must match the ApiProfile
    // overload.
    return User(
        user.id,
        user.email,
        user.authenticationToken,
        user.password,
        user.pushNotificationChannel,
        user.firstName,
        user.lastName,
        user.phoneNumber,
        user.countryCode,
        user.isPreStreamingEnabled,
        user.isRichNotificationsEnabled,
        user.remoteLoggingLevel,
        user.isLPDSyncVODEnabled,
        user.isDPDSyncVODEnabled
    )
}

fun inject(activity: Activity) {
    val application = activity.application
    // The application must implement HasAndroidInjector. If it does not, a RuntimeException names
    // both class names.
    if (application !is HasAndroidInjector) {
        throw RuntimeException(
            String.format(
                "%s does not implement %s",
                application.javaClass.canonicalName,
                HasAndroidInjector::class.java.canonicalName
            )
        )
    }
    // A null injector fails with NullPointerException, and the message carries the canonical name
    // of the application class.
    val activityInjector = checkNotNull(
        application.androidInjector(),
        "%s.androidInjector() returned null",
        application.javaClass
    )
    activityInjector.inject(activity)
}

fun inject(fragment: Fragment) {
    val hasAndroidInjector = findHasAndroidInjector(fragment)
    // The lookup result is logged only when debug logging is enabled for the
    // dagger.android.support tag.
    if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
        Log.d(
            "dagger.android.support",
            String.format(
                "An injector for %s was found in %s",
                fragment.javaClass.canonicalName,
                hasAndroidInjector.javaClass.canonicalName
            )
        )
    }
    // Uses the nearest injector found by findHasAndroidInjector, so a parent fragment's graph wins
    // over the activity's.
    val fragmentInjector = checkNotNull(
        hasAndroidInjector.androidInjector(),
        "%s.androidInjector() returned null",
        hasAndroidInjector.javaClass
    )
    fragmentInjector.inject(fragment)
}

// Walks up the parent fragments, then falls back to the activity and its application.
private fun findHasAndroidInjector(fragment: Fragment): HasAndroidInjector {
    var parentFragment: Fragment? = fragment
    while (true) {
        // Each pass moves one level up. The search starts at the fragment's parent, so the
        // fragment itself is never used.
        parentFragment = parentFragment?.parentFragment
        if (parentFragment == null) {
            val activity: Activity? = fragment.activity
            if (activity is HasAndroidInjector) {
                return activity
            }
            // Reached only after the activity check fails. The fragment must be attached, since a
            // null activity throws here.
            val application = activity!!.application
            if (application is HasAndroidInjector) {
                return application
            }
            // Neither the parent fragments, the activity nor the application provides an injector.
            throw IllegalArgumentException(
                String.format("No injector was found for %s", fragment.javaClass.canonicalName)
            )
        }
        if (parentFragment is HasAndroidInjector) {
            return parentFragment
        }
    }
}

fun <T> checkNotNull(reference: T?, errorMessageTemplate: String, errorMessageArg: Any?): T {
    if (reference == null) {
        // The template must contain exactly one "%s". None, or more than one, throws
        // IllegalArgumentException instead of the NullPointerException.
        if (!errorMessageTemplate.contains("%s")) {
            throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
        }
        if (errorMessageTemplate.indexOf("%s") == errorMessageTemplate.lastIndexOf("%s")) {
            // Class arguments appear by canonical name. Any other argument uses toString(), and
            // null gives "null".
            val argString = if (errorMessageArg is Class<*>) {
                errorMessageArg.canonicalName
            } else {
                errorMessageArg.toString()
            }
            throw NullPointerException(errorMessageTemplate.replace("%s", argString))
        }
        throw IllegalArgumentException("errorMessageTemplate has more than one format specifier")
    }
    return reference
}

fun <K, V> newLinkedHashMapWithExpectedSize(expectedSize: Int): LinkedHashMap<K, V> {
    // Sizes the capacity so expectedSize entries fit under the 0.75 load factor without a rehash.
    // For example, 12 gives 12 / 0.75 + 1 = 17, and 2 gives 3.
    return LinkedHashMap(
        if (expectedSize < 3) {
            expectedSize + 1
        } else if (expectedSize < 1073741824) {
            (expectedSize / 0.75f + 1.0f).toInt()
        } else {
            // At or above 2^30, the capacity is capped at Int.MAX_VALUE.
            Int.MAX_VALUE
        }
    )
}

fun emptyDisposable(): Disposable = Disposables.empty()

/**
 * Rounds up to the next power of two, for example 5 gives 1 shl (32 - 29) = 8 and 8 stays 8. For 1
 * the shift is 0, and for 0 it is 32, which wraps to 1 because Int shifts use the low five bits.
 * The result is a positive power of two only for inputs from 1 to 2^30.
 */
fun roundToPowerOfTwo(value: Int): Int = 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))

fun addCap(a: Long, b: Long): Long {
    val sum = a + b
    // For non-negative inputs, a negative sum can only come from overflow, so the result is capped
    // at Long.MAX_VALUE.
    return if (sum < 0L) Long.MAX_VALUE else sum
}

// Adds to the requested amount, capped at Long.MAX_VALUE; returns the previous value.
fun addRequested(requested: AtomicLong, n: Long): Long {
    while (true) {
        val current = requested.get()
        // Long.MAX_VALUE means unbounded demand and is never changed.
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        // If another thread changed the value between get and compareAndSet, the loop rereads and
        // tries again.
        if (requested.compareAndSet(current, addCap(current, n))) {
            return current
        }
    }
}

// Like addRequested, but leaves a Long.MIN_VALUE (cancelled) marker untouched.
fun addRequestedCancel(requested: AtomicLong, n: Long): Long {
    while (true) {
        val current = requested.get()
        // A cancelled counter stays cancelled, so late requests cannot revive it.
        if (current == Long.MIN_VALUE) {
            return Long.MIN_VALUE
        }
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        if (requested.compareAndSet(current, addCap(current, n))) {
            return current
        }
    }
}

fun produceRequested(requested: AtomicLong, n: Long): Long {
    while (true) {
        val current = requested.get()
        // Unbounded demand is never decremented.
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        var update = current - n
        if (update < 0L) {
            // Producing more than was requested is reported to the global RxJava error handler,
            // and the count is clamped to 0.
            RxJavaPlugins.onError(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
        if (requested.compareAndSet(current, update)) {
            // Unlike the add helpers, this returns the new remaining count, not the previous one.
            return update
        }
    }
}

// Emits only from the thread that won the work-in-progress counter.
fun serializedOnComplete(subscriber: Subscriber<*>, wip: AtomicInteger, error: AtomicThrowable) {
    // Only the thread that moves wip from 0 may emit. If an onNext is running, it sees the nonzero
    // count and emits the terminal event itself.
    if (wip.getAndIncrement() == 0) {
        val ex = error.terminate()
        if (ex != null) {
            subscriber.onError(ex)
        } else {
            subscriber.onComplete()
        }
    }
}

fun serializedOnError(subscriber: Subscriber<*>, ex: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
    // addThrowable fails once the error container is terminated. Such a late error goes to
    // RxJava's global handler instead.
    if (error.addThrowable(ex)) {
        if (wip.getAndIncrement() == 0) {
            subscriber.onError(error.terminate())
        }
    } else {
        RxJavaPlugins.onError(ex)
    }
}

fun <T> serializedOnNext(subscriber: Subscriber<in T>, value: T, wip: AtomicInteger, error: AtomicThrowable) {
    // A cheap read comes before the CAS. When another emission is in progress, this value is not
    // queued and is never delivered.
    if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
        subscriber.onNext(value)
        // A nonzero count after the decrement means a terminal event arrived during onNext. This
        // thread then delivers it.
        if (wip.decrementAndGet() != 0) {
            val ex = error.terminate()
            if (ex != null) {
                subscriber.onError(ex)
            } else {
                subscriber.onComplete()
            }
        }
    }
}

// Emits queued items while downstream has requested them and fails with
// MissingBackpressureException when an item is ready but nothing was requested.
fun <T, U> drainMaxLoop(
    queue: SimplePlainQueue<T>,
    subscriber: Subscriber<in U>,
    delayError: Boolean,
    dispose: Disposable?,
    queueDrain: QueueDrainSubscriber<*, T, U>
) {
    // missed tracks work-in-progress units already accounted for and is handed to leave() when the
    // queue runs dry.
    var missed = 1
    while (true) {
        // done is read before polling, so an empty poll after done means no item can still arrive.
        val done = queueDrain.done()
        val value = queue.poll()
        val empty = value == null
        var terminated = false
        if (queueDrain.cancelled()) {
            queue.clear()
            terminated = true
        } else if (done) {
            val err = queueDrain.error()
            // With delayError, termination waits until the queue is empty, then reports the error
            // or completes. Without it, an error clears the queue and is reported at once.
            if (delayError) {
                if (empty) {
                    if (err != null) {
                        subscriber.onError(err)
                    } else {
                        subscriber.onComplete()
                    }
                    terminated = true
                }
            } else if (err != null) {
                queue.clear()
                subscriber.onError(err)
                terminated = true
            } else if (empty) {
                subscriber.onComplete()
                terminated = true
            }
        }
        if (terminated) {
            dispose?.dispose()
            return
        }
        if (empty) {
            // leave adds -missed to the work counter and returns the new value. Zero means no new
            // work arrived and draining stops; otherwise the loop runs again.
            missed = queueDrain.leave(-missed)
            if (missed == 0) {
                return
            }
            continue
        }
        val requested = queueDrain.requested()
        // An item is ready but no demand is left, so the loop breaks to the backpressure failure
        // below.
        if (requested == 0L) {
            break
        }
        // Demand is decremented only when accept reports that it emitted and demand is not
        // unbounded.
        if (queueDrain.accept(subscriber, value) && requested != Long.MAX_VALUE) {
            queueDrain.produced(1L)
        }
    }
    // Reached only by the break above. The queue is cleared and the resource disposed before the
    // error is signalled.
    queue.clear()
    dispose?.dispose()
    subscriber.onError(MissingBackpressureException("Could not emit value due to lack of requests."))
}

// Subscribes directly when the source is a scalar Callable; returns false when the source is not one.
@Suppress("UNCHECKED_CAST")
fun <T, R> tryScalarXMapSubscribe(
    source: ObservableSource<T>,
    observer: Observer<in R>,
    mapper: Function<in T, out ObservableSource<out R>>
): Boolean {
    // A Callable source is treated as a scalar value, or as empty when it yields null. The value
    // is read synchronously, avoiding a real subscription to the source.
    if (source is Callable<*>) {
        val value: T? = try {
            (source as Callable<T>).call()
        } catch (ex: Throwable) {
            // Fatal errors are rethrown. Other failures go to the observer as an error, and true
            // tells the caller the subscription was handled.
            ex.rethrowFatal()
            EmptyDisposable.error(ex, observer)
            return true
        }
        if (value == null) {
            EmptyDisposable.complete(observer)
            return true
        }
        val result: ObservableSource<R> = try {
            // The mapper must return a non-null source. A null becomes an NPE that is passed to
            // the observer.
            Objects.requireNonNull(
                mapper.apply(value),
                "The mapper returned a null ObservableSource"
            ) as ObservableSource<R>
        } catch (ex: Throwable) {
            ex.rethrowFatal()
            EmptyDisposable.error(ex, observer)
            return true
        }
        // When the mapped source is also scalar, its value is delivered directly through a
        // ScalarDisposable rather than a subscription.
        if (result is Callable<*>) {
            val innerValue: Any? = try {
                result.call()
            } catch (ex: Throwable) {
                ex.rethrowFatal()
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (innerValue == null) {
                EmptyDisposable.complete(observer)
                return true
            }
            val scalarDisposable = ObservableScalarXMap.ScalarDisposable(observer, innerValue as R)
            observer.onSubscribe(scalarDisposable)
            // run() emits the single value and completes, unless the observer disposed during
            // onSubscribe.
            scalarDisposable.run()
        } else {
            result.subscribe(observer)
        }
        return true
    }
    // Not a Callable, so the caller must subscribe through the regular flatMap path.
    return false
}

/**
 * Publisher version of the scalar shortcut. It follows the same steps, but signals through
 * EmptySubscription and ScalarSubscription.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> tryScalarXMapSubscribe(
    source: Publisher<T>,
    subscriber: Subscriber<in R>,
    mapper: Function<in T, out Publisher<out R>>
): Boolean {
    if (source is Callable<*>) {
        val value: T? = try {
            (source as Callable<T>).call()
        } catch (ex: Throwable) {
            ex.rethrowFatal()
            EmptySubscription.error(ex, subscriber)
            return true
        }
        if (value == null) {
            EmptySubscription.complete(subscriber)
            return true
        }
        val result: Publisher<R> = try {
            Objects.requireNonNull(
                mapper.apply(value),
                "The mapper returned a null Publisher"
            ) as Publisher<R>
        } catch (ex: Throwable) {
            ex.rethrowFatal()
            EmptySubscription.error(ex, subscriber)
            return true
        }
        if (result is Callable<*>) {
            val innerValue: Any? = try {
                result.call()
            } catch (ex: Throwable) {
                ex.rethrowFatal()
                EmptySubscription.error(ex, subscriber)
                return true
            }
            if (innerValue == null) {
                EmptySubscription.complete(subscriber)
                return true
            }
            // ScalarSubscription emits the value and completes only after the subscriber requests,
            // which honours backpressure.
            subscriber.onSubscribe(ScalarSubscription(subscriber, innerValue as R))
        } else {
            result.subscribe(subscriber)
        }
        return true
    }
    return false
}
