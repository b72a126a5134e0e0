/*
 * Holds app-start timing state as a singleton and records, for each StartTimeEvents entry, the
 * seconds elapsed since startTimeStamp. Helpers report the carrier name, the network type and the
 * app task whose base intent has the main action. startTimeStamp and app are lateinit, so they
 * must be assigned before recordEvent, getCarrierName or getNetworkType run. recordEvent keeps
 * only the first timing for each event and clears all timings while tracking is paused.
 */
package com.quarolor.answer.app.log

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.session.SessionStorage
import java.util.concurrent.atomic.AtomicLong

object StartTimeAnalytics {
    enum class StartTimeEvents(val value: String) {
        EVENT_DASHBOARD_UI_START("Start Loading UI"),
        EVENT_DASHBOARD_UI_FINISH("UI Finishes Loading"),
        EVENT_BACKEND_START("Backend Calls Start"),
        EVENT_BACKEND_FINISH("Backend Calls Finish"),
        EVENT_COLD_START_WELCOME_SCREEN("Cold Start Welcome Screen"),
        EVENT_COLD_START_DASHBOARD_SCREEN("Cold Start Dashboard Screen")
    }

    lateinit var startTimeStamp: AtomicLong
    lateinit var app: Application
    @JvmField val eventStartMillis = mutableMapOf<String, Long>()
    @JvmField val eventEndMillis = mutableMapOf<String, Long>()
    private val eventDurationMillis = mutableMapOf<String, Long>()
    /**
     * Insertion order keeps events in the order they were first recorded.
     */
    @JvmField val eventDurationsSeconds = LinkedHashMap<StartTimeEvents, Double>()
    var activityManager: ActivityManager? = null
    @JvmField var eventTracker: SessionStorage? = null
    private var isInitialized = false
    @JvmField var isTrackingPaused = false
    var isWelcomeShown = false
    @JvmField var isReady = false
    var isColdStart = false
    @JvmField var debugLogging = false
    @JvmField var lukewarmStartPending = false
    @JvmField var startRecorded = false

    /**
     * Wall-clock difference in seconds; a start of 1000 ms with now at 3500 ms gives 2.5.
     */
    @JvmStatic fun elapsedSeconds(startMillis: Long): Double {
        val nowMillis = System.currentTimeMillis()
        return (nowMillis - startMillis) / 1000.0
    }

    @JvmStatic fun getCarrierName(): String {
        val telephonyManager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val carrierName = telephonyManager.networkOperatorName
        // A null or empty operator name is reported as "Unknown".
        return if (carrierName.isNullOrEmpty()) "Unknown" else carrierName
    }

    @JvmStatic fun getNetworkType(): String {
        val connectivityManager =
            app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.activeNetworkInfo
        val networkType = networkInfo?.type
        // A missing manager, no active network or any type other than mobile or wifi all give "No
        // Connection".
        return when (networkType) {
            ConnectivityManager.TYPE_MOBILE -> "Cellular"
            ConnectivityManager.TYPE_WIFI -> "WiFi"
            else -> "No Connection"
        }
    }

    /**
     * Returns null when activityManager is unset or no task matches; otherwise it returns the
     * first matching task.
     */
    @JvmStatic fun findMainActivityIntent(): Intent? {
        val baseIntents = activityManager?.appTasks
            ?.map { it.taskInfo.baseIntent }
        return baseIntents?.find { it.action == Intent.ACTION_MAIN }
    }

    @JvmStatic fun recordEvent(
        event: StartTimeEvents
    ) {
        // Pausing discards every recorded duration, not just this event's.
        if (isTrackingPaused) {
            eventDurationsSeconds.clear()
            return
        }

        // The first recording of an event wins, and later calls leave it unchanged.
        if (eventDurationsSeconds[event] == null) {
            eventDurationsSeconds[event] =
                elapsedSeconds(startTimeStamp.get())
        }
    }
}
