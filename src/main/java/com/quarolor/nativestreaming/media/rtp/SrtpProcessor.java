/*
 * Encrypts outbound RTP packets and authenticates and decrypts inbound SRTP packets for one crypto
 * context. It keeps a rollover counter per SSRC, so the 48-bit packet index stays correct across
 * 16-bit sequence wraps. Every call takes the handle issued at construction, and once release
 * zeroes it, every later call fails. encrypt and decrypt share one Cipher, one Mac and the stream
 * map, which is why both are synchronized.
 */
package com.quarolor.nativestreaming.media.rtp;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SRTP (RFC 3711) with the AES_CM_128_HMAC_SHA1_80 suite of the SDP a=crypto line: the 30-byte
 * inline key is a 16-byte master key followed by a 14-byte master salt, the session keys are
 * derived with key derivation rate 0, payloads are encrypted with AES counter mode and each
 * packet carries a 10-byte HMAC-SHA1 tag. handle is non-zero until release().
 */
public final class SrtpProcessor {
    /**
     * A process-wide counter starting at 1, so no live processor ever has handle 0, the released
     * marker.
     */
    private static final AtomicLong nextHandle = new AtomicLong(1);
    /**
     * HMAC-SHA1 produces 20 bytes, and this suite keeps only the first 10.
     */
    private static final int TAG_LENGTH = 10;

    /**
     * It is volatile, so a release on one thread is seen by calls on another. release does not
     * take the lock, so a call already inside encrypt or decrypt runs to the end.
     */
    public volatile long handle;
    public final SsrcType ssrcType;
    /**
     * It is checked only when ssrcType is SPECIFIC, and a null value means no check.
     */
    public final Integer ssrc;
    private final SecretKeySpec encryptionKey;
    private final byte[] sessionSalt;
    private final Mac mac;
    private final Cipher cipher;
    /**
     * Rollover counter and highest sequence number seen, per SSRC.
     */
    private final Map<Integer, long[]> streams = new HashMap<>();

    public SrtpProcessor(byte[] keyAndSalt, SsrcType ssrcType, Integer ssrc) {
        // Anything but 30 bytes fails here: a 16-byte key plus a 14-byte salt.
        if (keyAndSalt.length != 30) {
            throw new IllegalArgumentException("SRTP master key and salt must be 30 bytes long");
        }
        this.ssrcType = ssrcType;
        this.ssrc = ssrc;
        byte[] masterKey = Arrays.copyOfRange(keyAndSalt, 0, 16);
        byte[] masterSalt = Arrays.copyOfRange(keyAndSalt, 16, 30);
        try {
            this.cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // Labels 0, 1 and 2 are the RFC 3711 labels for the encryption key, authentication key
            // and salt. Lengths 16, 20 and 14 bytes fit AES-128, HMAC-SHA1 and the 112-bit salt.
            this.encryptionKey = new SecretKeySpec(deriveKey(masterKey, masterSalt, 0, 16), "AES");
            byte[] authKey = deriveKey(masterKey, masterSalt, 1, 20);
            this.sessionSalt = deriveKey(masterKey, masterSalt, 2, 14);
            this.mac = Mac.getInstance("HmacSHA1");
            this.mac.init(new SecretKeySpec(authKey, "HmacSHA1"));
        } catch (GeneralSecurityException e) {
            // A missing AES/CTR or HmacSHA1 provider becomes an unchecked error, so construction
            // fails rather than leaving a processor without crypto.
            throw new IllegalStateException("SRTP crypto unavailable", e);
        }
        // The handle is assigned last, only after all crypto setup has succeeded.
        this.handle = nextHandle.getAndIncrement();
    }

    /**
     * Protects the first length bytes of an RTP packet and returns the SRTP packet.
     */
    public synchronized byte[] encrypt(long handle, byte[] packet, int length) {
        checkHandle(handle);
        // The SSRC is bytes 8 to 11 of the fixed RTP header, so the packet must hold at least 12
        // bytes.
        int packetSsrc = readInt(packet, 8);
        // ssrc is an Integer compared with an int, so it is unboxed and the values are compared,
        // not references.
        if (ssrcType == SsrcType.SPECIFIC && ssrc != null && ssrc != packetSsrc) {
            throw new IllegalArgumentException("SRTP processor is bound to another SSRC");
        }
        // The sequence number is bytes 2 and 3, read unsigned as 0 to 65535.
        int sequence = readShort(packet, 2);
        long[] state = streams.get(packetSsrc);
        if (state == null) {
            // The first packet of an SSRC starts at rollover counter 0, with itself as the highest
            // sequence.
            state = new long[]{0, sequence};
            streams.put(packetSsrc, state);
        } else if (sequence < state[1] && state[1] - sequence > 0x8000) {
            // sequence number wrapped around
            state[0]++;
            // For example, with highest 65530 and new sequence 3, the gap 65527 exceeds 0x8000, so
            // the counter becomes 1 and 3 becomes the highest.
            state[1] = sequence;
        } else if (sequence > state[1]) {
            state[1] = sequence;
        }
        long roc = state[0];
        // Copies length bytes and leaves TAG_LENGTH zero bytes at the end for the tag. The
        // caller's array is not changed.
        byte[] out = Arrays.copyOf(packet, length + TAG_LENGTH);
        // Only the payload is encrypted; the header, including CSRCs and any extension, stays
        // readable.
        int headerLength = headerLength(packet, length);
        // The index is the rollover counter above the 16-bit sequence; for example, roc 1 and
        // sequence 3 give 65539.
        transform(out, headerLength, length - headerLength, packetSsrc, (roc << 16) | sequence);
        // The tag covers the whole encrypted packet plus the rollover counter, so authentication
        // follows encryption.
        byte[] tag = authTag(out, length, roc);
        System.arraycopy(tag, 0, out, length, TAG_LENGTH);
        return out;
    }

    /**
     * Checks the tag of the first length bytes of an SRTP packet and returns the RTP packet.
     */
    public synchronized byte[] decrypt(long handle, byte[] packet, int length) {
        checkHandle(handle);
        // The minimum is a 12-byte fixed header plus the 10-byte tag.
        if (length < 12 + TAG_LENGTH) {
            throw new IllegalArgumentException("SRTP packet too short: " + length);
        }
        int packetSsrc = readInt(packet, 8);
        if (ssrcType == SsrcType.SPECIFIC && ssrc != null && ssrc != packetSsrc) {
            throw new IllegalArgumentException("SRTP packet from an unexpected SSRC");
        }
        int sequence = readShort(packet, 2);
        long[] state = streams.get(packetSsrc);
        // The first packet from an unknown SSRC is assumed to have rollover counter 0.
        long roc = 0;
        if (state != null) {
            // RFC 3711 section 3.3.1: guess the rollover counter of this packet
            long highest = state[1];
            roc = state[0];
            // For example, with highest 100 and sequence 65500, the gap exceeds 0x8000, so the
            // packet is taken as from before the wrap (roc - 1). With highest 65500 and sequence
            // 5, 65500 - 32768 > 5, so it is taken as after a wrap (roc + 1).
            if (highest < 0x8000) {
                if (sequence - highest > 0x8000) roc = state[0] - 1;
            } else if (highest - 0x8000 > sequence) {
                roc = state[0] + 1;
            }
        }
        int rtpLength = length - TAG_LENGTH;
        // The tag is checked before any state change or decryption, so a packet that fails leaves
        // the rollover state untouched.
        byte[] expected = authTag(packet, rtpLength, roc);
        byte[] actual = Arrays.copyOfRange(packet, rtpLength, length);
        // MessageDigest.isEqual compares the whole tag rather than stopping at the first differing
        // byte.
        if (!java.security.MessageDigest.isEqual(expected, actual)) {
            // SecurityException is unchecked, so a caller that wants to drop bad packets and carry
            // on must catch it.
            throw new SecurityException("SRTP authentication failed for sequence number " + sequence);
        }
        // State only moves forward. A new rollover resets highest to this sequence, and a higher
        // sequence in the same rollover raises it. A late or earlier-rollover packet changes
        // nothing.
        if (state == null) {
            streams.put(packetSsrc, new long[]{roc, sequence});
        } else if (roc == state[0] + 1) {
            state[0] = roc;
            state[1] = sequence;
        } else if (roc == state[0] && sequence > state[1]) {
            state[1] = sequence;
        }
        // Drops the tag, leaving the caller's buffer as it was.
        byte[] out = Arrays.copyOf(packet, rtpLength);
        int headerLength = headerLength(out, rtpLength);
        // Counter mode decrypts with the same keystream it encrypts with, so transform serves both
        // directions.
        transform(out, headerLength, rtpLength - headerLength, packetSsrc, (roc << 16) | sequence);
        return out;
    }

    /**
     * Zeroes the handle so checkHandle refuses every later call; calling it twice does no more.
     */
    public void release() {
        this.handle = 0L;
    }

    private void checkHandle(long handle) {
        // A handle from another processor fails too, since handles are unique within the process.
        if (handle == 0L || handle != this.handle) {
            throw new IllegalStateException("SRTP processor released");
        }
    }

    /**
     * AES counter mode over data[offset, offset + length) with IV = salt ^ (ssrc << 64) ^ (index << 16).
     */
    private void transform(byte[] data, int offset, int length, int ssrc, long index) {
        // A header-only packet with no payload is left as it is.
        if (length <= 0) {
            return;
        }
        byte[] iv = new byte[16];
        // The salt fills bytes 0 to 13. Bytes 14 and 15 stay zero as the block counter that
        // AES/CTR increments every 16 bytes.
        System.arraycopy(sessionSalt, 0, iv, 0, 14);
        for (int i = 0; i < 4; i++) {
            // The SSRC is XORed into bytes 4 to 7, which is the shift left by 64 bits in the
            // 128-bit IV.
            iv[4 + i] ^= (byte) (ssrc >>> (24 - 8 * i));
        }
        for (int i = 0; i < 6; i++) {
            // The 48-bit index goes into bytes 8 to 13. For example, index 0x010003 puts 0x01 in
            // byte 11, 0x00 in byte 12 and 0x03 in byte 13.
            iv[8 + i] ^= (byte) (index >>> (40 - 8 * i));
        }
        try {
            // The shared cipher is re-initialised for every packet, since each packet has its own
            // IV.
            cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new IvParameterSpec(iv));
            byte[] result = cipher.doFinal(data, offset, length);
            System.arraycopy(result, 0, data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] authTag(byte[] data, int length, long roc) {
        // The Mac holds the session auth key from the constructor, and doFinal resets it for the
        // next packet.
        mac.update(data, 0, length);
        // The rollover counter is appended as 4 big-endian bytes, so the same packet bytes under
        // another counter give a different tag.
        mac.update(new byte[]{(byte) (roc >>> 24), (byte) (roc >>> 16), (byte) (roc >>> 8), (byte) roc});
        return Arrays.copyOf(mac.doFinal(), TAG_LENGTH);
    }

    /**
     * RFC 3711 section 4.3.1 with key derivation rate 0: AES-CM keystream of the master key with
     * IV = (master salt ^ label << 48) << 16.
     */
    private static byte[] deriveKey(byte[] masterKey, byte[] masterSalt, int label, int length) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        System.arraycopy(masterSalt, 0, iv, 0, 14);
        // Byte 7 is where label << 48 lands in the 14-byte salt. With rate 0 the index term is
        // zero, so only the label is mixed in.
        iv[7] ^= (byte) label;
        Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(masterKey, "AES"), new IvParameterSpec(iv));
        // Encrypting zeros yields the raw keystream, cut to length. The 20-byte auth key takes two
        // counter blocks.
        return aes.doFinal(new byte[length]);
    }

    /**
     * Fixed header plus CSRC list plus header extension.
     */
    private static int headerLength(byte[] packet, int length) {
        // CC, the low 4 bits of byte 0, counts 4-byte CSRC entries; for example, CC 2 gives 20
        // bytes.
        int headerLength = 12 + 4 * (packet[0] & 0x0f);
        // When the X bit is set, a 4-byte extension header follows, whose bytes 2 and 3 give the
        // extension length in 32-bit words. It is skipped when the packet is too short to hold
        // that header.
        if ((packet[0] & 0x10) != 0 && length >= headerLength + 4) {
            headerLength += 4 + 4 * readShort(packet, headerLength + 2);
        }
        // The result is clamped, so a malformed header never claims more than length. The payload
        // length is then 0 and transform does nothing.
        return Math.min(headerLength, length);
    }

    private static int readShort(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static int readInt(byte[] data, int offset) {
        // Read big-endian. An SSRC above 0x7FFFFFFF comes back negative, but it is only compared,
        // XORed and used as a map key, so the sign does not matter.
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16) | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
