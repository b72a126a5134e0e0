/*
 * Bound reference to NativeMediaSession.setupAudioStream, invoked with a remote host, port and key
 * bytes to open the audio RTP path. It opens a UDP socket to that address, mirrors sent and
 * received datagrams into the session pipe, and wraps the socket in an SrtpChannel and RtpSender.
 * Received packets other than marker packets pass through a SequenceNumberOrderer into
 * orderedRtpAudioPackets, and a timer sends empty marker packets.
 */
package app.media.session;

import io.reactivex.Flowable;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.logging.Logger2;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import app.media.rtp.RtpSender;
import app.media.rtp.SequenceNumberOrderer;
import app.media.rtp.SrtpChannel;
import app.media.rtp.SrtpProcessorFactory;
import app.resources.network.DatagramChannel;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public final class AudioStreamSetup extends FunctionReferenceImpl implements Function3 {
    public AudioStreamSetup(NativeMediaSession nativeMediaSession) {
        super(3, nativeMediaSession, NativeMediaSession.class, "setupAudioStream", "setupAudioStream(Ljava/lang/String;I[B)V", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        try {
            String str = (String) obj;
            int intValue = ((Number) obj2).intValue();
            byte[] bArr = (byte[]) obj3;
            Intrinsics.checkNotNullParameter(str, "p1");
            Intrinsics.checkNotNullParameter(bArr, "p3");
            NativeMediaSession nativeMediaSession = (NativeMediaSession) this.receiver;
            // The sender is stored in videoStream, the same field checked here, so a second call
            // on the same session does nothing.
            if (nativeMediaSession.videoStream == null) {
                DatagramChannel datagramChannel = new DatagramChannel(new DatagramSocket(), new InetSocketAddress(str, intValue));
                datagramChannel.sendSubject.subscribe(nativeMediaSession.pipe.udpAudioPacketsUp);
                datagramChannel.receiveSubject.subscribe(nativeMediaSession.pipe.udpAudioPacketsDown);
                SrtpChannel srtpChannel = new SrtpChannel(datagramChannel, bArr, nativeMediaSession.localCryptoKey, nativeMediaSession.localSsrc, new SrtpProcessorFactory());
                RtpSender rtpSender = new RtpSender(srtpChannel, nativeMediaSession.localSsrc);
                SequenceNumberOrderer sequenceNumberOrderer = new SequenceNumberOrderer();
                // Each remaining packet goes to the orderer, whose returned list is flattened so
                // its packets reach orderedRtpAudioPackets one by one; an empty list emits
                // nothing.
                rtpSender.parsedPackets.filter(RegularPacketFilter.INSTANCE).map(new FunctionAdapter(new PacketSequencer(sequenceNumberOrderer))).flatMap(ListToObservable.INSTANCE, false, Flowable.bufferSize(), Flowable.bufferSize()).subscribe(nativeMediaSession.pipe.orderedRtpAudioPackets);
                sequenceNumberOrderer.released.subscribe(nativeMediaSession.pipe.droppedRtpAudioPackets);
                // empty marker packets right away and after 500 ms, only while not activated
                Observable<Long> immediateOutput = Observable.interval(0, TimeUnit.MILLISECONDS).take(10L);
                Observable<Long> periodicOutput = Observable.interval(500, TimeUnit.MILLISECONDS);
                Observable<Long> output = Observable.concat(immediateOutput, periodicOutput).filter(new NotActivatedFilter(nativeMediaSession));
                Intrinsics.checkNotNullExpressionValue(output, "Observable.concat(immedi…ctivated.value == false }");
                // The timer never completes on its own, so disposing pipelineDisposables is what
                // stops it.
                nativeMediaSession.pipelineDisposables.add(output.subscribe(new AudioPacketSender(rtpSender)::invoke));
                nativeMediaSession.videoStream = rtpSender;
                Logger2.info("onSipMessageReceived", "RTP AUDIO " + str + ':' + intValue);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow never returns; the leading throw lets the compiler treat this path as ending
            // here.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
