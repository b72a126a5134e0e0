/*
 * Parses a decrypted datagram into an RtpPacket, reading the fixed 12-byte header fields
 * big-endian and treating every byte after them as payload. The receive time is read from the
 * clock before parsing and passed into the packet with the parsed fields.
 */
package app.media.rtp;

import app.util.StringHelper;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class RtpPacketParser<T, R> implements Function {
    public final RtpSender sender;

    public RtpPacketParser(RtpSender sender) {
        this.sender = sender;
    }

    @Override
    public Object apply(Object o) {
        byte[] packet = (byte[]) o;
        Intrinsics.checkNotNullParameter(packet, "packet");
        UnsignedByteConverter converter = this.sender.byteConverter;
        int length = packet.length;
        long currentTimeMillis = System.currentTimeMillis();
        // Shorter input throws IllegalArgumentException, which ends with an error the Flowable
        // this function is mapped on.
        if (!(length >= 12)) {
            String message = StringHelper.newBuilderWithInt("Packet size (", length, ") is less than rtp header size (12)").toString();
            throw new IllegalArgumentException(message);
        }
        byte[] header = new byte[12];
        for (int index = 0; index < 12; index++) {
            header[index] = packet[index];
        }
        // Masking off the top bit of byte 1, the RTP marker bit, leaves payload types 0 to 127.
        byte payloadType = (byte) (header[1] & 0x7f);
        int sequenceLow = converter.toUnsigned(header[3]);
        // Bytes 0x01 and 0x02 give 1 * 256 + 2 = 258.
        int sequenceNumber = converter.toUnsigned(header[2]) * 256 + sequenceLow;
        int timestampLow = converter.toUnsigned(header[7]);
        int timestamp = converter.toUnsigned(header[6]) * 256 + timestampLow;
        timestamp = converter.toUnsigned(header[5]) * 65536 + timestamp;
        // A first timestamp byte of 128 or more overflows into a negative int: 0x80 followed by
        // zeros gives 128 * 16777216 = Integer.MIN_VALUE.
        timestamp = converter.toUnsigned(header[4]) * 16777216 + timestamp;
        // A packet of exactly 12 bytes yields an empty payload.
        int payloadLength = packet.length - 12;
        byte[] payload = new byte[payloadLength];
        for (int index = 0; index < payloadLength; index++) {
            payload[index] = packet[index + 12];
        }
        return new RtpPacket(payloadType, sequenceNumber, timestamp, currentTimeMillis, header, payload);
    }
}
