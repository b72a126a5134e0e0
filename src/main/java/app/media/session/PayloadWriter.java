/*
 * Decodes each RTP audio payload one byte per 16-bit sample through ULawTables.decodeTable and
 * writes the samples to the renderer's AudioTrack, skipping packets in which every sample is zero.
 */
package app.media.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.media.audio.ULawTables;
import app.media.rtp.RtpPacket;

import java.util.Objects;

public final class PayloadWriter extends Lambda implements Function1 {
    public final AudioRenderer renderer;

    public PayloadWriter(AudioRenderer audioRenderer) {
        super(1);
        this.renderer = audioRenderer;
    }

    @Override
    public Object invoke(Object rtpPacket) {
        RtpPacket packet = (RtpPacket) rtpPacket;
        short[] decodedPayload = new short[packet.payload.length];
        Objects.requireNonNull(this.renderer.decoder);
        byte[] payload = packet.payload;
        int i = 0;
        int length = payload.length;
        int i2 = 0;
        while (i < length) {
            // The byte is masked to 0..255 before indexing, so a byte of -1 reads entry 255 rather
            // than a negative index.
            decodedPayload[i2] = ULawTables.decodeTable[payload[i] & 255];
            i++;
            i2++;
        }
        // silent packets are not written to the track
        boolean silent = true;
        for (short s : decodedPayload) {
            if (s != 0) {
                silent = false;
            }
        }
        // An empty payload also counts as silent, so empty marker payloads never reach the track;
        // at the track's 8000 Hz a 160-byte payload gives 160 samples, 20 ms of audio.
        if (!silent) {
            this.renderer.audioTrack.write(decodedPayload, 0, decodedPayload.length);
            this.renderer.audioTrack.flush();
        }
        return Unit.INSTANCE;
    }
}
