/*
 * Function called once per timer tick from VideoStreamSetup, sending an empty RTP payload of type
 * 96 with the marker timestamp through the held RtpSender; the tick value is ignored.
 */
package app.media.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.media.rtp.RtpSender;

public final class VideoPacketSender extends Lambda implements Function1 {
    public final RtpSender sender;

    public VideoPacketSender(RtpSender rtpSender) {
        super(1);
        this.sender = rtpSender;
    }

    @Override
    public Object invoke(Object obj) {
        // empty payload carrying the marker timestamp
        this.sender.sendPayload(96, new byte[0], 123456789);
        return Unit.INSTANCE;
    }
}
