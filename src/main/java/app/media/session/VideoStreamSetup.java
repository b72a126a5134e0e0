/*
 * Bound reference to NativeMediaSession.setupVideoStream, invoked with a remote host, port and key
 * bytes to open the video RTP path. It sets a new analytics session id and connects a UDP socket
 * through an SrtpChannel and RtpSender. Parsed packets go onto rtpVideoPackets and are ordered
 * into orderedRtpVideoPackets, from which NAL units are rebuilt into pipe.nalUnit. Empty marker
 * packets go out on a timer, and the first IDR event on the pipe triggers SessionErrorHandler
 * once.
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
import io.reactivex.disposables.Disposable;
import kotlin.collections.EmptyList;
import app.stream.analytics.Analytics;
import video.nal.FragmentReassembler;
import video.nal.IncompleteFragmentPredicate;
import video.nal.NalTypeResolver;
import video.nal.NalUnitAccumulator;
import video.nal.RtpToNalUnitMapper;
import app.media.rtp.RtpSender;
import app.media.rtp.SequenceNumberOrderer;
import app.media.rtp.SrtpChannel;
import app.media.rtp.SrtpProcessorFactory;
import app.resources.network.DatagramChannel;
import app.util.StringHelper;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public final class VideoStreamSetup extends FunctionReferenceImpl implements Function3 {
    public VideoStreamSetup(NativeMediaSession nativeMediaSession) {
        super(3, nativeMediaSession, NativeMediaSession.class, "setupVideoStream", "setupVideoStream(Ljava/lang/String;I[B)V", 0);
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
            // The sender is stored in audioStream, the same field checked here, so repeat calls on
            // one session do nothing.
            if (nativeMediaSession.audioStream == null) {
                Analytics analytics = nativeMediaSession.analytics;
                analytics.sessionId = StringHelper.createSessionId(analytics);
                DatagramChannel datagramChannel = new DatagramChannel(new DatagramSocket(), new InetSocketAddress(str, intValue));
                datagramChannel.sendSubject.subscribe(nativeMediaSession.pipe.udpVideoPacketsUp);
                datagramChannel.receiveSubject.subscribe(nativeMediaSession.pipe.udpVideoPacketsDown);
                // Unlike the audio path, this channel is given the session's remote crypto key
                // alongside the passed bytes and the local SSRC.
                SrtpChannel srtpChannel = new SrtpChannel(datagramChannel, bArr, nativeMediaSession.remoteCryptoKey, nativeMediaSession.localSsrc, new SrtpProcessorFactory());
                RtpSender rtpSender = new RtpSender(srtpChannel, nativeMediaSession.localSsrc);
                SequenceNumberOrderer sequenceNumberOrderer = new SequenceNumberOrderer();
                // Parsed packets go to the pipe first and the ordering chain reads them back from
                // there, so other subscribers of rtpVideoPackets see them in arrival order.
                rtpSender.parsedPackets.subscribe(nativeMediaSession.pipe.rtpVideoPackets);
                // Packets passing KeepAliveFilter are pushed to the orderer, and each returned
                // list is flattened so packets reach orderedRtpVideoPackets one by one.
                nativeMediaSession.pipe.rtpVideoPackets.filter(KeepAliveFilter.INSTANCE).map(new FunctionAdapter(new RtpSequencerFunction(sequenceNumberOrderer))).flatMap(ListToObservable2.INSTANCE, false, Flowable.bufferSize(), Flowable.bufferSize()).subscribe(nativeMediaSession.pipe.orderedRtpVideoPackets);
                sequenceNumberOrderer.released.subscribe(nativeMediaSession.pipe.droppedRtpVideoPackets);
                Observable<Long> immediateOutput = Observable.interval(0, TimeUnit.MILLISECONDS).take(10L);
                Observable<Long> periodicOutput = Observable.interval(500, TimeUnit.MILLISECONDS);
                // Ten back-to-back ticks, then one every 500 ms starting 500 ms later; unlike
                // audio, no activation filter applies, so sending lasts until pipelineDisposables
                // is disposed.
                Observable<Long> output = Observable.concat(immediateOutput, periodicOutput);
                Intrinsics.checkNotNullExpressionValue(output, "Observable.concat(immediateOutput, periodicOutput)");
                nativeMediaSession.pipelineDisposables.add(output.subscribe(new VideoPacketSender(rtpSender)::invoke));
                nativeMediaSession.audioStream = rtpSender;
                Flowable rtpPackets = nativeMediaSession.pipe.orderedRtpVideoPackets;
                NalTypeResolver nalTypeResolver = new NalTypeResolver();
                Intrinsics.checkNotNullParameter(rtpPackets, "rtpPackets");
                Intrinsics.checkNotNullParameter(nalTypeResolver, "nalUnitParser");
                // RTP payloads are turned into NAL units, fragments joined together
                Flowable nalUnits = rtpPackets.map(new RtpToNalUnitMapper(nalTypeResolver)).scan(EmptyList.INSTANCE, NalUnitAccumulator.instance).filter(IncompleteFragmentPredicate.instance).map(new FragmentReassembler(nalTypeResolver));
                Intrinsics.checkNotNullExpressionValue(nalUnits, "rtpPackets\n        .map …}\n            }\n        }");
                nalUnits.subscribe(nativeMediaSession.pipe.nalUnit);
                // take(1) ends the subscription after the first IDR item, so the handler runs at
                // most once; keeping the disposable lets a pipeline teardown before any IDR cancel
                // it too.
                Disposable idrSubscription = nativeMediaSession.pipe.idr.take(1L).subscribe(new SessionErrorHandler(nativeMediaSession));
                Intrinsics.checkNotNullExpressionValue(idrSubscription, "pipe.idr.take(1).subscri…pChannel.activateCall() }");
                nativeMediaSession.pipelineDisposables.add(idrSubscription);
                Logger2.info("onSipMessageReceived", "RTP VIDEO " + str + ':' + intValue);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
