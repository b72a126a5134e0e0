/*
 * Handles SIP responses for a NativeMediaSession. For an OK response with an SDP body, it parses
 * the body and sets up the audio and then the video media description through the session. For a
 * RingMediaServer, it also starts a keep-alive that fires every 10 seconds and stores that
 * subscription in the session's videoDisposable. A Session Progress or Trying response only
 * records the current time in the session analytics. All other statuses are ignored.
 */
package app.media.session

import app.helpers.getHeader
import app.helpers.statusCode
import app.sdp.MediaType.AudioType
import app.sdp.MediaType.VideoType
import app.sdp.SdpMessageKt.getMediaDescriptor
import app.sip.message.HeaderName
import app.sip.message.SipMessage
import app.sip.message.StatusCode
import com.quarolor.nativestreaming.ding.MediaServerType
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SipMessageReceiver constructor(private val session : NativeMediaSession) : (SipMessage) -> Unit {

    override fun invoke(message: SipMessage) {
        when(message.statusCode) {
            StatusCode.Ok -> {
                // An OK whose ContentType header is not SDP, or is missing, has no effect.
                when(message.getHeader(HeaderName.ContentType)) {
                    "application/sdp" -> {
                        val body = message.body
                        val sdpMessage = if(body != null) {
                            session.sdpParser.parse(body)
                        } else {
                            null
                        }

                        // Each stream is set up only when the parsed SDP contains a descriptor for
                        // that media type.
                        sdpMessage?.let { getMediaDescriptor(it, AudioType.INSTANCE) }?.let { session.parseMediaDescription(it, AudioStreamSetup(session) as (String, Int, ByteArray) -> Unit) }
                        sdpMessage?.let { getMediaDescriptor(it, VideoType.INSTANCE) }?.let { session.parseMediaDescription(it, VideoStreamSetup(session) as (String, Int, ByteArray) -> Unit) }

                        // A null body leaves sdpMessage null, so no keep-alive is started.
                        if(sdpMessage != null && session.mediaServerType == MediaServerType.RingMediaServer) {
                            // send a keep-alive to the media server every 10 seconds
                            var period = 10L
                            var unit = TimeUnit.SECONDS

                            val disposable = Observable.interval(period, unit).subscribe(KeepAliveSender<Long>(session))

                            // The keep-alive lives in videoDisposable, so disposing that composite
                            // stops it.
                            session.videoDisposable.add(disposable)
                        }
                    }
                }
            }
            StatusCode.SessionProgress -> session.analytics.sessionProgressTime = System.currentTimeMillis()
            StatusCode.Trying -> session.analytics.tryingTime = System.currentTimeMillis()
            else -> {}
        }
    }
}
