/*
 * Collects one call's timing marks, device identity, state transitions and media samples in
 * mutable fields, then turns them into a CallStats record. Recording methods either take a time or
 * read Instant.now() in epoch milliseconds, and most return the builder through apply so calls can
 * be chained. Some recorders keep only their first value (setInitialized, setHangUp,
 * callWindowOpened, setFlow), while others overwrite on every call. fillBaseCallStats reads all of
 * this state, shifts absolute timestamps by the given offset and reduces each sample list to min,
 * average and max; build calls it with no offset and no ding id. The error setters move callState
 * only while the current state is not terminal, and initWithBase copies this builder's state into
 * another builder.
 */
package com.quarolor.answer.data.call.stats

import com.quarolor.answer.app.log.StartTimeAnalytics
import com.quarolor.answer.data.backend.entity.Kind
import com.quarolor.answer.domain.entity.Device
import com.quarolor.answer.domain.entity.DingKind

import app.logging.Logger2

import java.time.Instant
import java.util.Locale

open class CallStatsBuilder {
    companion object {
        /**
         * A video sample must be strictly greater than this to stamp videoRTPDataTime: 5.0 does
         * not count, 5.1 does.
         */
        private const val MIN_VALID_RTP_BANDWIDTH = 5
    }

    var deviceKind: Kind? = null

    /**
     * -1L means no id yet; setSettingsLiveViewTapTime, updateDeviceFields or setUpDoorbotId fill
     * it.
     */
    var doorbotId: Long = -1L
    var deviceHardwareId: String = ""
    var settingsLiveViewTap: Long? = null
    var notificationAttendedTime: Long? = null
    /**
     * Uses a -1L sentinel instead of null, so fillBaseCallStats passes it straight to
     * applyOffsetIfInitialized with no "-1" fallback.
     */
    var vodRequestedTime: Long = -1L
    var dingInfoRequestedTime: Long? = null
    var dingInfoReceivedTime: Long? = null
    var dingKind: DingKind? = null
    var callWindowOpenTime: Long? = null
    var answerClickTime: Long? = null
    var firstVideoFrameTime: Long? = null
    /**
     * callStarted and callEnded stay -1L until their setters run; either one still at -1L makes
     * callLength 0.
     */
    var callStarted: Long = -1L
    var callEnded: Long = -1L
    var hangUpTime: Long? = null
    var hangUpReason: String = ""
    var hangUpCode: String? = null
    var error: String? = null

    /**
     * Holds the earliest of the vod request, live view tap and notification attended times, as
     * chosen by setInitialized.
     */
    var initializedTime: Long = -1L

    /**
     * The five sample lists grow through the append methods and initWithBase, in the order the
     * samples arrive.
     */
    val videoBandwidthInList = mutableListOf<Float>()
    val audioBandwidthInList = mutableListOf<Float>()
    val audioBandwidthOutList = mutableListOf<Float>()
    val audioLossList = mutableListOf<Float>()
    val videoLossList = mutableListOf<Float>()

    var notificationReceivedTime: Long? = null

    /**
     * The setter logs old and new analyticsValue before assigning, so every assignment is logged,
     * even one that repeats the same state.
     */
    var callState: CallState = CallState.Idle.INSTANCE
        set(state) {
            Logger2.debug("CallStats", "Call state changed: ${field.analyticsValue} -> ${state.analyticsValue}")
            field = state
        }

    /**
     * Set by the first video sample above MIN_VALID_RTP_BANDWIDTH and not changed by later
     * samples.
     */
    var videoRTPDataTime: Long? = null

    var callFlow: CallFlow? = null

    // Only the first initialization timestamp is kept.
    private fun setInitialized(initializedTime: Long) {
        if (this.initializedTime == -1L) {
            this.initializedTime = initializedTime
        }
    }

    // Missing timestamps are reported as "-1", empty measurement lists as -1.
    fun fillBaseCallStats(
        callStats: CallStats,
        timeOffset: Long = 0,
        dingId: Long? = null
    ) {
        // Inside with, bare names resolve to CallStats first, so builder fields that share a name
        // need the this@CallStatsBuilder qualifier or the target would be copied onto itself.
        with(callStats) {
            // The app start time goes through the same offset and string conversion as the call
            // timestamps.
            this.appOpenTime = StartTimeAnalytics.startTimeStamp.get()
                .applyOffsetIfInitialized(timeOffset)
                .timestampToEpochSecondsString()
            this.dingId = dingId
            // The enum name is lowercased with the device's default locale, so the output depends
            // on that locale.
            dingKind = this@CallStatsBuilder.dingKind?.name?.lowercase(Locale.getDefault())
            doorbotId = this@CallStatsBuilder.doorbotId
            deviceHardwareId = this@CallStatsBuilder.deviceHardwareId
            deviceKind = this@CallStatsBuilder.deviceKind?.name
            // The offset itself is stored as well, so the receiver can tell how far the other
            // timestamps were shifted.
            this.timeOffset = timeOffset.timestampToEpochSecondsString()
            settingsLiveViewTap =
                this@CallStatsBuilder.settingsLiveViewTap?.applyOffsetIfInitialized(timeOffset)
                    ?.timestampToEpochSecondsString()
                    ?: "-1"
            notificationAttendedTime =
                this@CallStatsBuilder.notificationAttendedTime?.applyOffsetIfInitialized(timeOffset)
                    ?.timestampToEpochSecondsString()
                    ?: "-1"
            notificationReceivedTime =
                this@CallStatsBuilder.notificationReceivedTime?.applyOffsetIfInitialized(timeOffset)
                    ?.timestampToEpochSecondsString()
                    ?: "-1"
            vodRequestedTime =
                this@CallStatsBuilder.vodRequestedTime.applyOffsetIfInitialized(timeOffset).timestampToEpochSecondsString()
            dingInfoRequested =
                dingInfoRequestedTime?.applyOffsetIfInitialized(timeOffset)
                    ?.timestampToEpochSecondsString()
                    ?: "-1"
            dingInfoReceived =
                dingInfoReceivedTime?.applyOffsetIfInitialized(timeOffset)?.timestampToEpochSecondsString()
                    ?: "-1"
            callWindowOpenTime =
                this@CallStatsBuilder.callWindowOpenTime?.applyOffsetIfInitialized(timeOffset)?.timestampToEpochSecondsString()
                    ?: "-1"
            firstVideoFrameTime =
                this@CallStatsBuilder.firstVideoFrameTime?.applyOffsetIfInitialized(timeOffset)?.timestampToEpochSecondsString()
                    ?: "-1"
            answerClickTime =
                this@CallStatsBuilder.answerClickTime?.applyOffsetIfInitialized(timeOffset)?.timestampToEpochSecondsString()
                    ?: "-1"
            // This is a difference of two raw timestamps, so timeOffset is not applied. If either
            // time was not set, the result is 0.
            callLength =
                (if (callStarted == -1L || callEnded == -1L) 0L else callEnded - callStarted)
                    .timestampToEpochSecondsString()
            hangUpTime =
                this@CallStatsBuilder.hangUpTime?.applyOffsetIfInitialized(timeOffset)?.timestampToEpochSecondsString()
                    ?: "-1"
            hangUpReason =
                this@CallStatsBuilder.hangUpReason
            hangUpCode =
                this@CallStatsBuilder.hangUpCode
            error =
                this@CallStatsBuilder.error
            videoRTPDataTime =
                this@CallStatsBuilder.videoRTPDataTime?.applyOffsetIfInitialized(timeOffset)?.timestampToEpochSecondsString()
                    ?: "-1"
            // average() of an empty list gives NaN and minOrNull/maxOrNull give null, which is how
            // empty lists turn into -1F. For samples [2, 4, 9] the output is min 2, avg 5, max 9.
            audioBandwidthInList.average().let { audioBwAvg ->
                minBandwidthAudioIn = audioBandwidthInList.minOrNull() ?: -1F
                avgBandwidthAudioIn = if (audioBwAvg.isNaN()) -1F else audioBwAvg.toFloat()
                maxBandwidthAudioIn = audioBandwidthInList.maxOrNull() ?: -1F
            }
            audioBandwidthOutList.average().let { audioBwAvg ->
                minBandwidthAudioOut = audioBandwidthOutList.minOrNull() ?: -1F
                avgBandwidthAudioOut = if (audioBwAvg.isNaN()) -1F else audioBwAvg.toFloat()
                maxBandwidthAudioOut = audioBandwidthOutList.maxOrNull() ?: -1F
            }
            videoBandwidthInList.average().let { videoBwAvg ->
                minBandwidthVideoIn = videoBandwidthInList.minOrNull() ?: -1F
                avgBandwidthVideoIn = if (videoBwAvg.isNaN()) -1F else videoBwAvg.toFloat()
                maxBandwidthVideoIn = videoBandwidthInList.maxOrNull() ?: -1F
            }
            audioLossList.average().let { audioLossAvg ->
                minLossAudio = audioLossList.minOrNull() ?: -1F
                avgLossAudio = if (audioLossAvg.isNaN()) -1F else audioLossAvg.toFloat()
                maxLossAudio = audioLossList.maxOrNull() ?: -1F
            }
            videoLossList.average().let { videoLossAvg ->
                minLossVideo = videoLossList.minOrNull() ?: -1F
                avgLossVideo = if (videoLossAvg.isNaN()) -1F else videoLossAvg.toFloat()
                maxLossVideo = videoLossList.maxOrNull() ?: -1F
            }

            // The state at the moment of filling is reported, not a history of states.
            lastCallState = callState.analyticsValue
            this.callFlow = this@CallStatsBuilder.callFlow?.analyticsValue
            initializedTime =
                this@CallStatsBuilder.initializedTime.applyOffsetIfInitialized(timeOffset)
                    .timestampToEpochSecondsString()
        }
    }

    /**
     * Fills with timeOffset 0 and dingId null; subclasses can override to use another CallStats or
     * extra fields.
     */
    open fun build(): CallStats {
        return CallStats().also { fillBaseCallStats(it) }
    }

    /**
     * Logs only identity, flow, the first three timestamps and the current state, each with a gap
     * in ms to the step before it.
     */
    open fun dumpToLogcat() {
        Logger2.debug(
            "SipCallStatsBuilder",
            StringBuilder()
                .append("Call Timestamps:\n")
                .append("====================================================\n")
                .append("Doorbot id: ").append(doorbotId).append('\n')
                .append("Device kind: ").append(deviceKind?.name).append('\n')
                .append("Flow: ").append(callFlow?.analyticsValue).append('\n')
                .append("====================================================\n")
                .append("Tap on live view button           = ").append(settingsLiveViewTap)
                .append('\n')

                .append("VOD requested                     = ").append(vodRequestedTime)
                .append(" (").append(elapsedMs(vodRequestedTime, settingsLiveViewTap)).append(" ms)\n")

                .append("Ding requested                    = ").append(dingInfoRequestedTime)
                .append(" (").append(elapsedMs(dingInfoRequestedTime, vodRequestedTime)).append(" ms)\n")

                .append("Last call state                   = ").append(callState.analyticsValue)
                .append('\n')
                .append("====================================================\n")
                .toString()
        )
    }

    /**
     * Copies into the target builder: scalar fields are overwritten, including initializedTime,
     * which bypasses setInitialized, while sample lists are appended so the target keeps any
     * samples it already had. The callState copy goes through the logging setter.
     */
    fun <T : CallStatsBuilder> initWithBase(
        callStatsBuilder: T
    ) {
        with(callStatsBuilder) {
            this.initializedTime = this@CallStatsBuilder.initializedTime

            this.settingsLiveViewTap = this@CallStatsBuilder.settingsLiveViewTap
            this.vodRequestedTime = this@CallStatsBuilder.vodRequestedTime
            this.doorbotId = this@CallStatsBuilder.doorbotId
            this.deviceHardwareId = this@CallStatsBuilder.deviceHardwareId
            this.deviceKind = this@CallStatsBuilder.deviceKind

            this.notificationReceivedTime = this@CallStatsBuilder.notificationReceivedTime

            this.dingInfoRequestedTime = this@CallStatsBuilder.dingInfoRequestedTime
            this.dingInfoReceivedTime = this@CallStatsBuilder.dingInfoReceivedTime
            this.dingKind = this@CallStatsBuilder.dingKind

            this.notificationAttendedTime = this@CallStatsBuilder.notificationAttendedTime
            this.callWindowOpenTime = this@CallStatsBuilder.callWindowOpenTime
            this.answerClickTime = this@CallStatsBuilder.answerClickTime
            this.firstVideoFrameTime = this@CallStatsBuilder.firstVideoFrameTime
            this.callStarted = this@CallStatsBuilder.callStarted
            this.callEnded = this@CallStatsBuilder.callEnded
            this.hangUpTime = this@CallStatsBuilder.hangUpTime
            this.hangUpReason = this@CallStatsBuilder.hangUpReason
            this.hangUpCode = this@CallStatsBuilder.hangUpCode
            this.error = this@CallStatsBuilder.error
            this.videoRTPDataTime = this@CallStatsBuilder.videoRTPDataTime

            videoBandwidthInList.addAll(this@CallStatsBuilder.videoBandwidthInList)
            audioBandwidthInList.addAll(this@CallStatsBuilder.audioBandwidthInList)
            audioBandwidthOutList.addAll(this@CallStatsBuilder.audioBandwidthOutList)
            audioLossList.addAll(this@CallStatsBuilder.audioLossList)
            videoLossList.addAll(this@CallStatsBuilder.videoLossList)

            this.callState = this@CallStatsBuilder.callState
            this.callFlow = this@CallStatsBuilder.callFlow
        }
    }

    /**
     * Each call overwrites the previous start time.
     */
    fun setCallStarted() = apply {
        callStarted = Instant.now().toEpochMilli()
    }

    fun setCallEnded() = apply {
        callEnded = Instant.now().toEpochMilli()
    }

    /**
     * Only the first hang-up is recorded; later calls change nothing. It also calls setCallEnded,
     * so callEnded lands just after hangUpTime. JvmOverloads lets Java callers pass the reason
     * alone.
     */
    @JvmOverloads
    fun setHangUp(
        hangUpReason: String,
        hangUpCode: String? = null
    ) = apply {
        if (this.hangUpTime == null) {
            this.hangUpTime = Instant.now().toEpochMilli()
            this.hangUpReason = hangUpReason
            this.hangUpCode = hangUpCode
            setCallEnded()
        }
    }

    /**
     * Keeps the first window-open time; later calls are ignored.
     */
    fun callWindowOpened(windowOpened: Long) = apply {
        if (callWindowOpenTime == null) {
            callWindowOpenTime = windowOpened
        }
    }

    /**
     * Overwrites on every call, unlike callWindowOpened.
     */
    fun notificationReceived(notificationReceived: Long) = apply {
        notificationReceivedTime = notificationReceived
    }

    fun dingInfoRequested(
        requestedTime: Long
    ) = apply {
        dingInfoRequestedTime = requestedTime
    }

    fun dingInfoReceived() = apply {
        dingInfoReceivedTime = Instant.now().toEpochMilli()
    }

    /**
     * Also sets initializedTime if it is unset, and moves the state to RequestingDing whatever the
     * current state is, terminal ones included.
     */
    fun vodRequested(
        requestedTime: Long
    ) = apply {
        setInitialized(requestedTime)
        vodRequestedTime = requestedTime
        callState = CallState.RequestingDing.INSTANCE
    }

    fun answerClicked() = apply {
        answerClickTime = Instant.now().toEpochMilli()
    }

    /**
     * The tap may become the initialization time, and it also sets doorbotId.
     */
    fun setSettingsLiveViewTapTime(
        doorbotId: Long,
        tapTime: Long
    ) = apply {
        setInitialized(tapTime)
        this.settingsLiveViewTap = tapTime
        this.doorbotId = doorbotId
    }

    /**
     * Without the JvmName, this method and the setter generated for the error property would share
     * one JVM signature, setError(String), and clash.
     */
    @JvmName("setError_2")
    fun setError(error: String?) = apply {
        this.error = error
    }

    /**
     * The first flow wins; later calls are ignored.
     */
    fun setFlow(callFlow: CallFlow) = apply {
        if (this.callFlow == null) this.callFlow = callFlow
    }

    /**
     * Switches to Streaming with no terminal check, so a terminal state can be replaced here.
     */
    fun firstVideoFrameReceived() = apply {
        firstVideoFrameTime = Instant.now().toEpochMilli()
        callState = CallState.Streaming.INSTANCE
    }

    /**
     * A single Instant.now() value is used for both fields, so when this is the first mark,
     * initializedTime equals notificationAttendedTime exactly.
     */
    fun setNotificationAttended() {
        Instant.now().toEpochMilli().let { notificationAttendedTime ->
            setInitialized(notificationAttendedTime)
            this.notificationAttendedTime = notificationAttendedTime
        }
    }

    fun appendVideoBandwidth(bandwidth: Float) = apply {
        videoBandwidthInList.add(bandwidth)
        // Only the first qualifying sample stamps the time. For example, samples 3, 8 and 12 stamp
        // it at the 8.
        if (bandwidth > MIN_VALID_RTP_BANDWIDTH && videoRTPDataTime == null) {
            videoRTPDataTime = Instant.now().toEpochMilli()
        }
    }

    /**
     * If error is already set, the given reason is replaced by OTHER_ERROR. A terminal state is
     * left unchanged.
     */
    fun setMediaError(mediaSessionErrorReason: CallState.MediaSessionErrorReason) {
        callState.takeIf { !it.isTerminal }?.let {
            callState = error?.let { CallState.MediaError(CallState.MediaSessionErrorReason.OTHER_ERROR) }
                ?: CallState.MediaError(mediaSessionErrorReason)
        }
    }

    fun setDingFetchError(dingFetchErrorReason: CallState.DingFetchErrorReason) {
        callState.takeIf { !it.isTerminal }?.let {
            callState = CallState.DingFetchError(dingFetchErrorReason)
        }
    }

    fun setPacketLossErrorState() {
        callState.takeIf { !it.isTerminal }?.let {
            callState = CallState.PacketLossError.INSTANCE
        }
    }

    /**
     * Only Streaming can become StreamingStopped; every other state is left unchanged.
     */
    fun setStreamingStopped() {
        callState.takeIf { !it.isTerminal }?.let {
            if (it == CallState.Streaming.INSTANCE) {
                callState = CallState.StreamingStopped.INSTANCE
            }
        }
    }

    /**
     * Only WaitingForVideoStream moves to WaitingForIdr; no terminal check is needed because the
     * exact state is matched.
     */
    fun setWaitingForIdr() {
        callState.takeIf { it == CallState.WaitingForVideoStream.INSTANCE }?.let {
            callState = CallState.WaitingForIdr.INSTANCE
        }
    }

    fun appendVideoLoss(videoLoss: Float) {
        videoLossList.add(videoLoss)
    }

    fun appendAudioBandwidthIn(bandwidth: Float) = apply {
        audioBandwidthInList.add(bandwidth)
    }

    fun appendAudioBandwidthOut(bandwidth: Float) = apply {
        audioBandwidthOutList.add(bandwidth)
    }

    fun appendAudioLoss(videoLoss: Float) {
        audioLossList.add(videoLoss)
    }

    fun deviceHardwareId(deviceHardwareId: String) = apply {
        this.deviceHardwareId = deviceHardwareId
    }

    /**
     * Overwrites all three identity fields from the device, so the last device wins.
     */
    fun updateDeviceFields(device: Device) {
        deviceHardwareId = device.hardwareId
        doorbotId = device.id
        deviceKind = device.kind
    }

    fun setUpDingKind(dingKind: DingKind) {
        this.dingKind = dingKind
    }

    fun setUpDoorbotId(doorbotId: Long) {
        this.doorbotId = doorbotId
    }
}
