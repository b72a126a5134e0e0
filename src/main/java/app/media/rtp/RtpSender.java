/*
 * Sends and receives RTP over an SrtpChannel. Outgoing payloads get a 12-byte header with this
 * sender's running sequence number and fixed SSRC, are encrypted by the channel's upstream
 * processor and written to the channel's socket. Incoming decrypted datagrams are parsed into
 * RtpPacket objects by RtpPacketParser, which reads this sender's byte converter. Pending state
 * and closing are handed on to the channel.
 */
package app.media.rtp;

import app.channel.Channel;
import app.resources.network.DatagramChannel;

import com.quarolor.nativestreaming.media.rtp.SrtpProcessor;

import kotlin.collections.ArraysKt;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

import java.net.DatagramPacket;

public final class RtpSender implements Channel {
    public final UnsignedByteConverter byteConverter;
    public final Flowable<RtpPacket> parsedPackets;
    /**
     * Starts at 1 and rises by one for each sent packet; only its low 16 bits reach the wire.
     */
    public int sequenceNumber;
    public final int ssrc;
    public final SrtpChannel srtpChannel;

    public RtpSender(SrtpChannel srtpChannel, int ssrc) {
        Intrinsics.checkNotNullParameter(srtpChannel, "srtpChannel");
        UnsignedByteConverter unsignedByteConverter = new UnsignedByteConverter();
        this.srtpChannel = srtpChannel;
        this.ssrc = ssrc;
        this.byteConverter = unsignedByteConverter;
        this.sequenceNumber = 1;
        // Lazy: each packet is parsed only once parsedPackets is subscribed.
        Flowable packets = srtpChannel.decryptedRtp.map(new RtpPacketParser<>(this));
        Intrinsics.checkNotNullExpressionValue(packets, "srtpChannel.decryptedRtp…eMillis()\n        )\n    }");
        this.parsedPackets = packets;
    }

    @Override
    public boolean hasPending() {
        return this.srtpChannel.hasPending();
    }

    @Override
    public void close() {
        this.srtpChannel.close();
    }

    public final void sendPayload(int payloadType, byte[] payload, int timestamp) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        SrtpChannel srtpChannel = this.srtpChannel;
        int sequence = this.sequenceNumber;
        // After 65535 the field reaches 65536, whose header bytes are 0x00 0x00, so the wire value
        // wraps to 0 while the field keeps growing.
        this.sequenceNumber = sequence + 1;
        int ssrc = this.ssrc;
        System.currentTimeMillis();
        // 12-byte RTP header: version 2, payload type, sequence number, timestamp, SSRC
        byte[] header = {-128, (byte) payloadType, (byte) (sequence >> 8), (byte) (sequence & 0xff),
                (byte) (timestamp >> 24), (byte) (timestamp >> 16 & 0xff), (byte) (timestamp >> 8 & 0xff),
                (byte) (timestamp & 0xff), (byte) (ssrc >> 24), (byte) (ssrc >> 16 & 0xff),
                (byte) (ssrc >> 8 & 0xff), (byte) (ssrc & 0xff)};
        // The payload follows the header directly in a new array.
        byte[] rtpPacket = ArraysKt.plus(header, payload);
        DatagramChannel socket = srtpChannel.socket;
        SrtpProcessor upProcessor = srtpChannel.upProcessor;
        int length = rtpPacket.length;
        long handle = upProcessor.handle;
        // With a zero handle the packet skips encryption and is sent as plain RTP.
        if (handle != 0L) {
            rtpPacket = upProcessor.encrypt(handle, rtpPacket, length);
        }
        socket.send(new DatagramPacket(rtpPacket, 0, rtpPacket.length, socket.remoteAddress));
    }
}
