/*
 * Collects timestamps and quality samples for a SIP call and turns them into either a SipCallStats
 * record or a debug log. Callers invoke the set methods as each call phase happens. Each one
 * stores the current epoch millisecond, and two of them also advance the inherited call state.
 * build() shifts each stored time by the call's offset, formats it as seconds, averages the
 * quality samples and lets fillBaseCallStats add the shared fields. dumpToLogcat() reads the same
 * timestamps, together with inherited ones, and writes stage-to-stage durations in one debug
 * message.
 */
package com.quarolor.answer.data.call.stats

import com.quarolor.answer.domain.entity.Call
import app.logging.Logger2
import java.time.Instant

class SipCallStatsBuilder(private val call: Call) : CallStatsBuilder() {

    /**
     * Samples added through appendQuality; build reports their mean.
     */
    private val qualityList = mutableListOf<Float>()
    private var linphoneCallCreatedTime: Long? = null
    private var sipConnectionTime: Long? = null
    private var sipInitTime: Long? = null
    private var sipMediaConfigsReceivedTime: Long? = null
    /**
     * Fallback used only when no sample was appended; nothing in this class changes it, so build
     * reports -1 in that case.
     */
    private var quality = -1f

    fun appendQuality(quality: Float): SipCallStatsBuilder {
        qualityList.add(quality)
        return this
    }

    override fun build(): CallStats {
        val id = call.id
        val offset = call.offset
        val callProtocol =
            if (call.isSipBridge) SIP_BRIDGE_PROTOCOL else SIP_PROTOCOL
        // A time that was never set becomes "-1". A set time gets the offset and is formatted as
        // seconds with three decimals, e.g. 12345 ms with offset 0 gives "12.345".
        val creationTime =
            sipInitTime?.applyOffsetIfInitialized(offset)?.timestampToEpochSecondsString()
                ?: "-1"
        val mediaConfigsReceivedTime =
            sipMediaConfigsReceivedTime?.applyOffsetIfInitialized(offset)
                ?.timestampToEpochSecondsString() ?: "-1"
        val connectedTime =
            sipConnectionTime?.applyOffsetIfInitialized(offset)?.timestampToEpochSecondsString()
                ?: "-1"
        // Mean of all appended samples, e.g. 3.0 and 4.0 give 3.5.
        val finalQuality = if (qualityList.isNotEmpty()) qualityList.average().toFloat() else quality
        val initiatedTime = linphoneCallCreatedTime?.applyOffsetIfInitialized(offset)?.timestampToEpochSecondsString() ?: "-1"
        val sipCallStats = SipCallStats(
            callProtocol,
            initiatedTime,
            creationTime,
            mediaConfigsReceivedTime,
            connectedTime,
            finalQuality
        )
        // Adds the fields common to every protocol, using the same offset and call id as the
        // SIP-specific times.
        fillBaseCallStats(sipCallStats, offset, id)
        return sipCallStats
    }

    companion object {
        const val SIP_PROTOCOL = "sip"
        const val SIP_BRIDGE_PROTOCOL = "sip_bridge"
    }

    fun setSipInit(): SipCallStatsBuilder {
        this.sipInitTime = Instant.now().toEpochMilli()
        return this
    }

    /**
     * Records when the call object was created and moves the state to connecting to the server.
     */
    fun setLinphoneCallCreated(): SipCallStatsBuilder {
        this.linphoneCallCreatedTime  = Instant.now().toEpochMilli()
        this.callState = CallState.ConnectingToServer.INSTANCE;
        return this
    }

    fun setSipConnection(): SipCallStatsBuilder {
        this.sipConnectionTime = Instant.now().toEpochMilli()
        // Marks the call as started in the base builder before moving the state on to waiting for
        // the video stream.
        this.setCallStarted()
        this.callState = CallState.WaitingForVideoStream.INSTANCE;
        return this
    }

    fun setSipMediaConfigsReceived(): SipCallStatsBuilder {
        this.sipMediaConfigsReceivedTime = Instant.now().toEpochMilli()
        return this
    }

    override fun dumpToLogcat() {
        val firstFrameTimestamp = firstVideoFrameTime?.toLong()
        // If the initialized time is later than the first frame, the span is measured from the
        // notification time instead of giving a negative value from the initialized time.
        val timeToFirstFrameShown = firstFrameTimestamp?.let { ts ->
            if (this.initializedTime > ts) {
                elapsedMs(ts, this.notificationReceivedTime)
            } else {
                elapsedMs(ts, this.initializedTime)
            }
        }

        val cancelledTime = callWindowOpenTime?.toLong()
        // Zero when the window opened after the first frame; null when either time is missing.
        val timeToFirstFrameShownFromWindow = firstFrameTimestamp?.let { ts ->
            cancelledTime?.let { cs ->
                if (cs > ts) {
                    0L
                } else {
                    elapsedMs(ts, cs)
                }
            }
        }

        // Starts from the VOD request when one was made, otherwise from the ding info request. For
        // example, vodRequestedTime -1, dingInfoRequestedTime 1000 and dingInfoReceivedTime 1400
        // give 400.
        val timeToDing = elapsedMs(
            this.dingInfoReceivedTime,
            if (this.vodRequestedTime == -1L) this.dingInfoRequestedTime
            else this.vodRequestedTime
        )
        // Any span with a missing or -1 endpoint prints as null, because elapsedMs returns null in
        // that case.
        Logger2.debug(
            "SipCallStatsBuilder",
            "Call Timestamps:\n" +
                    "====================================================\n" +
                    "Ding id :${this.call.id} (${this.dingKind?.name})\n" +
                    "Device kind: ${this.deviceKind?.name}\n" +
                    "Flow: ${this.callFlow?.analyticsValue}\n" +
                    "====================================================\n" +
                    "Tap on live view button           = ${this.settingsLiveViewTap}\n" +
                    "VOD requested                     = ${this.vodRequestedTime} (${elapsedMs(this.vodRequestedTime, this.settingsLiveViewTap)} ms)\n" +
                    "Ding received                     = ${this.dingInfoReceivedTime} (${elapsedMs(this.dingInfoReceivedTime, this.vodRequestedTime)} ms)\n" +
                    "SIP session initiated             = ${this.sipInitTime} (${elapsedMs(this.sipInitTime, this.dingInfoReceivedTime)} ms)\n" +
                    "SIP media configurations received = ${this.sipMediaConfigsReceivedTime} (${elapsedMs(this.sipMediaConfigsReceivedTime, this.sipInitTime)} ms)\n" +
                    "SIP session established           = ${this.sipConnectionTime} (${elapsedMs(this.sipConnectionTime, this.sipMediaConfigsReceivedTime)} ms)\n" +
                    "First video frame decoded         = ${this.firstVideoFrameTime} (${elapsedMs(this.firstVideoFrameTime, this.sipConnectionTime)} ms)\n" +
                    "Last call state                   = ${this.callState.analyticsValue}\n" +
                    "====================================================\n" +
                    "From start to first frame         = $timeToFirstFrameShown ms\n" +
                    "From window opened to first frame = ${timeToFirstFrameShownFromWindow} ms\n" +
                    "Time to ding                      = $timeToDing ms\n" +
                    "Time to call creation             = ${elapsedMs(linphoneCallCreatedTime, this.dingInfoReceivedTime)} ms\n" +
                    "Sip negotiation time              = ${elapsedMs(this.sipConnectionTime, this.linphoneCallCreatedTime)} ms\n" +
                    "From sip negotiated to first IDR  = ${elapsedMs(this.firstVideoFrameTime, this.sipConnectionTime)} ms\n" +
                    "====================================================\n"
        )
    }
}
