/*
 * Checks SrtpProcessor, which protects outgoing RTP packets for one SSRC and unprotects inbound
 * ones. A fixed key and packet must encrypt to a fixed result and decrypt back, and sequence
 * numbers wrapping from 65535 to 0 must still decrypt. A tampered packet, a packet with another
 * SSRC, use after release and a short key must each throw. Each processor exposes a handle that
 * encrypt and decrypt take, and release makes that handle unusable.
 */
package com.quarolor.nativestreaming.media.rtp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import org.junit.Test;

/** SRTP channels: AES_CM_128_HMAC_SHA1_80 protect/unprotect, as SrtpChannel sets up its up (SPECIFIC) and down (ANY_INBOUND) processors. */
public class SrtpProcessorTest {

    private static byte[] hex(String hex) {
        // Two hex characters per byte; an odd trailing character is dropped by the integer
        // division.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // libsrtp's srtp_validate() reference: key, RTP packet (SSRC 0xcafebabe) and the SRTP packet it must become
    private static final byte[] KEY = hex("e1f97a0d3e018be0d64fa32c06de41390ec675ad498afeebb6960b3aabe6");
    private static final byte[] RTP = hex("800f1234decafbadcafebabeabababababababababababababababab");
    private static final byte[] SRTP = hex("800f1234decafbadcafebabe4e55dc4ce79978d88ca4d215949d2402b78d6acc99ea179b8dbb");

    private static byte[] rtp(int sequence) {
        // Copies RTP and writes the sequence number big-endian into bytes 2 and 3, so 65534 gives
        // 0xFF then 0xFE; bits above 16 are lost in the casts.
        byte[] packet = RTP.clone();
        packet[2] = (byte) (sequence >> 8);
        packet[3] = (byte) sequence;
        return packet;
    }

    @Test
    public void protectsToTheReferencePacketAndUnprotectsItBack() {
        // The up processor is bound to the packet's SSRC, while the down one takes any inbound
        // SSRC and so needs none.
        SrtpProcessor up = new SrtpProcessor(KEY, SsrcType.SPECIFIC, 0xcafebabe);
        assertArrayEquals(SRTP, up.encrypt(up.handle, RTP, RTP.length));

        SrtpProcessor down = new SrtpProcessor(KEY, SsrcType.ANY_INBOUND, null);
        assertArrayEquals(RTP, down.decrypt(down.handle, SRTP, SRTP.length));
    }

    @Test
    public void packetsAcrossTheSequenceWrapStillUnprotect() {
        SrtpProcessor up = new SrtpProcessor(KEY, SsrcType.SPECIFIC, 0xcafebabe);
        SrtpProcessor down = new SrtpProcessor(KEY, SsrcType.ANY_INBOUND, null);
        // 65534, 65535, 0, 1 crosses the 16-bit wrap; the same pair of processors handles every
        // packet in order, so their state carries across the wrap.
        for (int sequence : new int[] {65534, 65535, 0, 1}) {
            byte[] protectedPacket = up.encrypt(up.handle, rtp(sequence), RTP.length);
            assertArrayEquals("sequence " + sequence, rtp(sequence), down.decrypt(down.handle, protectedPacket, protectedPacket.length));
        }
    }

    @Test
    public void forgedForeignOrReleasedUseIsRefused() {
        SrtpProcessor down = new SrtpProcessor(KEY, SsrcType.ANY_INBOUND, null);
        byte[] forged = SRTP.clone();
        // Flips the lowest bit of byte 14, inside the payload after the 12-byte header, so the
        // authentication check must fail with SecurityException.
        forged[14] ^= 1;
        try {
            down.decrypt(down.handle, forged, forged.length);
            fail("a packet whose tag does not match must be refused");
        } catch (SecurityException expected) {
        }

        // The packet's SSRC differs from 1234, so encrypt must refuse it with
        // IllegalArgumentException.
        SrtpProcessor up = new SrtpProcessor(KEY, SsrcType.SPECIFIC, 1234);
        try {
            up.encrypt(up.handle, RTP, RTP.length);
            fail("the up processor protects only its own SSRC");
        } catch (IllegalArgumentException expected) {
        }

        // The handle is kept from before release, so the refusal comes from the released processor
        // itself and must be an IllegalStateException.
        long handle = down.handle;
        down.release();
        try {
            down.decrypt(handle, SRTP, SRTP.length);
            fail("a released processor must not be used");
        } catch (IllegalStateException expected) {
        }
        try {
            // KEY cut to 16 bytes must be refused by the constructor with
            // IllegalArgumentException.
            new SrtpProcessor(Arrays.copyOf(KEY, 16), SsrcType.ANY_INBOUND, null);
            fail("the inline key must be 30 bytes");
        } catch (IllegalArgumentException expected) {
        }
    }
}
