package app.media.session;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.core.diagnostics.logging.Logger;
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
            // Runs once: the new sender is stored in audioStream, the same field checked here.
            if (nativeMediaSession.audioStream == null) {
                Analytics analytics = nativeMediaSession.analytics;
                // A fresh analytics session id is made before any video traffic flows.
                analytics.sessionId = StringHelper.createSessionId(analytics);
                DatagramChannel datagramChannel = new DatagramChannel(new DatagramSocket(), new InetSocketAddress(str, intValue));
                datagramChannel.sendSubject.u(nativeMediaSession.pipe.videoSent);
                datagramChannel.receiveSubject.u(nativeMediaSession.pipe.videoReceived);
                SrtpChannel srtpChannel = new SrtpChannel(datagramChannel, bArr, nativeMediaSession.remoteCryptoKey, nativeMediaSession.localSsrc, new SrtpProcessorFactory());
                RtpSender rtpSender = new RtpSender(srtpChannel, nativeMediaSession.localSsrc);
                SequenceNumberOrderer sequenceNumberOrderer = new SequenceNumberOrderer();
                // Parsed packets are published unfiltered; KeepAliveFilter applies only on the
                // sequencing branch.
                rtpSender.parsedPackets.u(nativeMediaSession.pipe.videoRtpPackets);
                nativeMediaSession.pipe.videoRtpPackets.h(KeepAliveFilter.INSTANCE).l(new FunctionAdapter(new RtpSequencerFunction(sequenceNumberOrderer))).i(VideoListToObservable.INSTANCE, false, g0.a.e.e_3, g0.a.e.e_3).u(nativeMediaSession.pipe.videoSequencedPackets);
                sequenceNumberOrderer.released.u(nativeMediaSession.pipe.videoReleasedPackets);
                g0.a.m immediateOutput = g0.a.m.m(0, TimeUnit.MILLISECONDS).t(10L);
                g0.a.m periodicOutput = g0.a.m.m(500, TimeUnit.MILLISECONDS);
                // Unlike the audio path, video marker packets are not gated on micActivated.
                g0.a.m output = g0.a.m.e(immediateOutput, periodicOutput);
                Intrinsics.checkNotNullExpressionValue(output, "Observable.concat(immediateOutput, periodicOutput)");
                g0.a.d0.a.O(nativeMediaSession.pipelineDisposables, g0.a.f0.d_2.h(output, null, null, new VideoPacketSender(rtpSender), 3));
                nativeMediaSession.audioStream = rtpSender;
                // NAL parsing reads videoSequencedPackets, the output of the sequencer branch, not
                // the raw packets.
                g0.a.e rtpPackets = nativeMediaSession.pipe.videoSequencedPackets;
                NalTypeResolver nalTypeResolver = new NalTypeResolver();
                Intrinsics.checkNotNullParameter(rtpPackets, "rtpPackets");
                Intrinsics.checkNotNullParameter(nalTypeResolver, "nalUnitParser");
                // RTP payloads are turned into NAL units, fragments joined together
                g0.a.e nalUnits = rtpPackets.l(new RtpToNalUnitMapper(nalTypeResolver)).r(i0.m.j.e_3, NalUnitAccumulator.instance).h(IncompleteFragmentPredicate.instance).l(new FragmentReassembler(nalTypeResolver));
                Intrinsics.checkNotNullExpressionValue(nalUnits, "rtpPackets\n        .map …}\n            }\n        }");
                nalUnits.u(nativeMediaSession.pipe.nalUnits);
                // Stored with the pipeline disposables, like the marker sender above.
                g0.a.x.b idrSubscription = nativeMediaSession.pipe.idr.x(1L).s(new SessionErrorHandler(nativeMediaSession));
                Intrinsics.checkNotNullExpressionValue(idrSubscription, "pipe.idr.take(1).subscri…pChannel.activateCall() }");
                g0.a.d0.a.O(nativeMediaSession.pipelineDisposables, idrSubscription);
                Logger.info("onSipMessageReceived", "RTP VIDEO " + str + ':' + intValue);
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
