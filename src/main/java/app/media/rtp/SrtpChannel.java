/*
 * Wraps a datagram socket with SRTP: one native processor decrypts inbound datagrams from any
 * source, and another encrypts outbound packets for one SSRC. decryptedRtp maps the socket's
 * shared packet stream through the inbound processor. Both processors are released when that
 * stream completes or fails, and again by close. RtpSender reads the socket and the upstream
 * processor directly to send.
 */
package app.media.rtp;

import app.channel.Channel;
import app.resources.network.DatagramChannel;

import com.quarolor.nativestreaming.media.rtp.SrtpProcessor;
import com.quarolor.nativestreaming.media.rtp.SsrcType;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import java.net.DatagramPacket;

public final class SrtpChannel implements Channel {
    public final Flowable<byte[]> decryptedRtp;
    public final SrtpProcessor downProcessor;
    public final DatagramChannel socket;
    public final SrtpProcessor upProcessor;

    public SrtpChannel(DatagramChannel datagramSocket, byte[] downCryptoKey, byte[] upCryptoKey, int ssrc, SrtpProcessorFactory srtpProcessorFactory) {
        Intrinsics.checkNotNullParameter(datagramSocket, "datagramSocket");
        Intrinsics.checkNotNullParameter(downCryptoKey, "downCryptoKey");
        Intrinsics.checkNotNullParameter(upCryptoKey, "upCryptoKey");
        Intrinsics.checkNotNullParameter(srtpProcessorFactory, "srtpProcessorFactory");
        this.socket = datagramSocket;
        // Both keys must be exactly 30 bytes; either mismatch throws before any processor is
        // created, so no native state is left to release.
        if (!(downCryptoKey.length == 30)) {
            throw new IllegalArgumentException("downCryptoKey should be 30 bytes long".toString());
        } else if (!(upCryptoKey.length == 30)) {
            throw new IllegalArgumentException("upCryptoKey should be 30 bytes long".toString());
        } else {
            // The inbound processor accepts any sender SSRC; the outbound one is bound to the ssrc
            // argument.
            this.downProcessor = new SrtpProcessor(downCryptoKey, SsrcType.ANY_INBOUND, null);
            this.upProcessor = new SrtpProcessor(upCryptoKey, SsrcType.SPECIFIC, Integer.valueOf(ssrc));
            Flowable decrypted = datagramSocket.sharedFlowable.map(new Function() {
                @Override
                public Object apply(Object o) {
                    DatagramPacket packet = (DatagramPacket) o;
                    Intrinsics.checkNotNullParameter(packet, "it");
                    SrtpProcessor processor = SrtpChannel.this.downProcessor;
                    byte[] data = packet.getData();
                    Intrinsics.checkNotNullExpressionValue(data, "it.data");
                    // getLength, not data.length, bounds the decryption, since a received
                    // DatagramPacket's data array can be longer than the datagram.
                    int length = packet.getLength();
                    long handle = processor.handle;
                    // With a zero handle the data array is returned as received, without
                    // decryption.
                    return handle != 0L ? processor.decrypt(handle, data, length) : data;
                }
            });
            Action releaseOnComplete = new Action() {
                @Override
                public final void run() {
                    SrtpChannel channel = SrtpChannel.this;
                    channel.downProcessor.release();
                    channel.upProcessor.release();
                }
            };
            Consumer<Object> emptyConsumer = Functions.emptyConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            // Release the native SRTP processors when the packet stream completes or fails
            Flowable withRelease = decrypted.doOnComplete(releaseOnComplete)
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable o) {
                            SrtpChannel channel = SrtpChannel.this;
                            channel.downProcessor.release();
                            channel.upProcessor.release();
                        }
                    });
            Intrinsics.checkNotNullExpressionValue(withRelease, "datagramSocket.receivedP…releaseSrtpProcessors() }");
            this.decryptedRtp = withRelease;
        }
    }

    @Override
    public boolean hasPending() {
        return this.socket.hasPending();
    }

    @Override
    public void close() {
        // Releases both processors directly rather than waiting for the stream to end; the
        // stream's completion and error handlers call the same release methods, so release can run
        // more than once on a processor.
        this.socket.close();
        this.downProcessor.release();
        this.upProcessor.release();
    }
}
