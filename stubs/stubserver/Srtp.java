/*
 * Stand-in for the media server's SRTP layer: RFC 3711 with the AES_CM_128_HMAC_SHA1_80 suite of the
 * SDP a=crypto line (30-byte inline key = 16-byte master key + 14-byte master salt, key derivation
 * rate 0, AES counter mode, 10-byte HMAC-SHA1 tag), written independently of the app's own SRTP code
 * with javax.crypto. One instance per direction and SSRC set. Test support only.
 */
package stubserver;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Srtp {
    static final int TAG = 10;
    private final SecretKeySpec cipherKey;
    private final byte[] salt;
    private final Mac mac;
    private final Cipher ctr;
    /** Per SSRC: rollover counter and highest sequence number. */
    private final Map<Integer, int[]> streams = new HashMap<>();

    Srtp(byte[] keyAndSalt) throws GeneralSecurityException {
        if (keyAndSalt.length != 30) {
            throw new GeneralSecurityException("SRTP key must be 30 bytes, not " + keyAndSalt.length);
        }
        byte[] masterKey = Arrays.copyOfRange(keyAndSalt, 0, 16);
        byte[] masterSalt = Arrays.copyOfRange(keyAndSalt, 16, 30);
        cipherKey = new SecretKeySpec(derive(masterKey, masterSalt, 0, 16), "AES");
        byte[] authKey = derive(masterKey, masterSalt, 1, 20);
        salt = derive(masterKey, masterSalt, 2, 14);
        mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(authKey, "HmacSHA1"));
        ctr = Cipher.getInstance("AES/CTR/NoPadding");
    }

    /** RFC 3711 4.3.1: AES-CM PRF over (label XOR master salt) * 2^16. */
    private static byte[] derive(byte[] masterKey, byte[] masterSalt, int label, int length)
            throws GeneralSecurityException {
        byte[] iv = new byte[16];
        System.arraycopy(masterSalt, 0, iv, 0, 14);
        iv[7] ^= (byte) label;
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(masterKey, "AES"), new IvParameterSpec(iv));
        return c.doFinal(new byte[length]);
    }

    static int headerLength(byte[] p, int len) {
        int n = 12 + 4 * (p[0] & 0x0f);
        if ((p[0] & 0x10) != 0 && n + 4 <= len) {
            n += 4 + 4 * (((p[n + 2] & 0xff) << 8) | (p[n + 3] & 0xff));
        }
        return Math.min(n, len);
    }

    private static int ssrc(byte[] p) {
        return ((p[8] & 0xff) << 24) | ((p[9] & 0xff) << 16) | ((p[10] & 0xff) << 8) | (p[11] & 0xff);
    }

    private static int seq(byte[] p) {
        return ((p[2] & 0xff) << 8) | (p[3] & 0xff);
    }

    /** RFC 3711 3.3.1: guesses the rollover counter of an arriving sequence number. */
    private long index(int ssrc, int seq, boolean commit) {
        int[] s = streams.get(ssrc);
        if (s == null) {
            if (commit) {
                streams.put(ssrc, new int[]{0, seq});
            }
            return seq;
        }
        int roc = s[0];
        int v = roc;
        if (s[1] < 0x8000) {
            if (seq - s[1] > 0x8000) {
                v = roc - 1;
            }
        } else if (s[1] - 0x8000 > seq) {
            v = roc + 1;
        }
        if (commit) {
            if (v == roc + 1 || (v == roc && seq > s[1])) {
                s[0] = v;
                s[1] = seq;
            }
        }
        return ((long) v << 16) | seq;
    }

    private void crypt(byte[] p, int from, int to, int ssrc, long index) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        System.arraycopy(salt, 0, iv, 0, 14);
        for (int i = 0; i < 4; i++) {
            iv[4 + i] ^= (byte) (ssrc >>> (24 - 8 * i));
        }
        for (int i = 0; i < 6; i++) {
            iv[8 + i] ^= (byte) (index >>> (40 - 8 * i));
        }
        ctr.init(Cipher.ENCRYPT_MODE, cipherKey, new IvParameterSpec(iv));
        byte[] out = ctr.doFinal(p, from, to - from);
        System.arraycopy(out, 0, p, from, out.length);
    }

    private byte[] tag(byte[] p, int len, long roc) {
        mac.update(p, 0, len);
        mac.update(new byte[]{(byte) (roc >>> 24), (byte) (roc >>> 16), (byte) (roc >>> 8), (byte) roc});
        return Arrays.copyOf(mac.doFinal(), TAG);
    }

    /** Protects an RTP packet; returns the SRTP packet. */
    synchronized byte[] protect(byte[] rtp, int len) throws GeneralSecurityException {
        byte[] out = Arrays.copyOf(rtp, len + TAG);
        int ssrc = ssrc(out);
        long index = index(ssrc, seq(out), true);
        crypt(out, headerLength(out, len), len, ssrc, index);
        System.arraycopy(tag(out, len, index >>> 16), 0, out, len, TAG);
        return out;
    }

    /** Checks and decrypts an SRTP packet; returns the RTP packet, or null if the tag is wrong. */
    synchronized byte[] unprotect(byte[] srtp, int len) throws GeneralSecurityException {
        if (len < 12 + TAG) {
            return null;
        }
        int body = len - TAG;
        byte[] p = Arrays.copyOf(srtp, body);
        int ssrc = ssrc(p);
        long index = index(ssrc, seq(p), false);
        if (!MessageDigest.isEqual(tag(p, body, index >>> 16), Arrays.copyOfRange(srtp, body, len))) {
            return null;
        }
        // Unlike an RFC 3711 receiver, this keeps no replay list, so a packet that was already
        // accepted passes the tag check and is decrypted and returned again.
        index(ssrc, seq(p), true);
        crypt(p, headerLength(p, body), body, ssrc, index);
        return p;
    }
}
