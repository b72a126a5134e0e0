/*
 * Decodes H.264 from the session's NAL-unit stream through MediaCodec onto a TextureView.
 * subscribeToSession wires three subscriptions on pipe.nalUnit into sessionDisposables.
 * configureCodec takes profile and level from the SPS header in format's csd-0 entry, picks and
 * starts the first matching decoder, then schedules output draining in renderDisposables.
 * handleCodecError clears both sets, restarts or drops the codec and resubscribes. The codec
 * field, started flag and format are shared by all these paths, and dispose ends the renderer for
 * good.
 */
package app.media.session;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.TextureView;

import app.logging.Logger2;
import video.nal.PacketParams;
import app.resources.media.AvcCodecs;
import app.resources.media.CodecPriorityComparator;
import app.rx.NullOrErrorPredicate;
import app.call.CallState;
import app.call.SessionState;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class VideoRenderer {
    /**
     * Its length is the offset configureCodec skips in csd-0 before reading the four header bytes.
     */
    public static final byte[] START_CODE = {0, 0, 0, 1};
    /**
     * True only between a successful codec start and the next release or error-driven stop.
     */
    public boolean started;
    /**
     * Null until configureCodec creates a decoder and again after releaseCodec; configureCodec
     * builds a new decoder only while this is null.
     */
    public MediaCodec codec;
    public final TextureView textureView;
    public final Scheduler decodeScheduler;
    public final Scheduler renderScheduler;
    public final CompositeDisposable sessionDisposables;
    public final CompositeDisposable renderDisposables;
    public final MediaFormat format;
    public final NativeMediaSession mediaSession;

    public VideoRenderer(NativeMediaSession mediaSession, TextureView textureView) {
        this.mediaSession = mediaSession;
        this.textureView = textureView;

        // One fixed 1920x1080 AVC format: configureCodec reads its csd-0 entry, and the same
        // object is passed to every configure call, including the restart in handleCodecError.
        MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        this.format = videoFormat;
        this.sessionDisposables = new CompositeDisposable();
        this.renderDisposables = new CompositeDisposable();
        Scheduler newThread = Schedulers.newThread();
        this.decodeScheduler = newThread;
        // Both fields hold the same newThread Scheduler; each observeOn or subscribeOn using it
        // still gets its own worker thread.
        this.renderScheduler = this.decodeScheduler;
    }

    /**
     * Unlike clear, dispose leaves both composites disposing anything added later, so
     * subscriptions made after this call are cancelled at once.
     */
    public final void dispose() {
        this.sessionDisposables.dispose();
        this.renderDisposables.dispose();
        releaseCodec();
    }

    public final void releaseCodec() {
        this.started = false;
        MediaCodec stoppingCodec = this.codec;
        // stop and release are guarded separately so a failing stop still lets release run; with
        // no codec both steps are skipped and only the flag and field are reset.
        if (stoppingCodec != null) {
            try {
                stoppingCodec.stop();
            } catch (Exception unused) {
            }
        }
        MediaCodec releasingCodec = this.codec;
        if (releasingCodec != null) {
            try {
                releasingCodec.release();
            } catch (Exception unused2) {
            }
        }
        this.codec = null;
    }

    /**
     * Every error is counted. Recoverable errors stop, reconfigure and restart the same instance,
     * and fatal ones release it. Both paths resubscribe and return true. Transient errors change nothing and
     * return false.
     */
    public final boolean handleCodecError(MediaCodec.CodecException codecException) {
        this.mediaSession.analytics.decodingErrorCount++;
        if (codecException.isRecoverable()) {
            this.mediaSession.analytics.decoderRecoveryCount++;
            // clear cancels the current subscriptions but keeps the composites usable, which the
            // subscribeToSession call below relies on.
            this.sessionDisposables.clear();
            this.renderDisposables.clear();
            this.started = false;
            MediaCodec stoppingCodec = this.codec;
            if (stoppingCodec != null) {
                try {
                    stoppingCodec.stop();
                    // Reconfigures with a fresh Surface over the TextureView's current
                    // SurfaceTexture; started becomes true only if stop, configure and start all
                    // succeed.
                    stoppingCodec.configure(this.format, new Surface(this.textureView.getSurfaceTexture()), null, 0);
                    stoppingCodec.start();
                    this.started = true;
                } catch (Exception unused) {
                    // Any failure during the restart drops the codec, leaving codec null so a
                    // later configureCodec selects and builds a new one.
                    releaseCodec();
                }
            }
            // Resubscribes whether or not a codec existed to restart.
            subscribeToSession();
            return true;
        } else if (codecException.isTransient()) {
            return false;
        } else {
            this.mediaSession.analytics.decoderReplaceCount++;
            this.sessionDisposables.clear();
            this.renderDisposables.clear();
            // Unrecoverable error: the codec is discarded so the next configureCodec builds a new
            // one.
            releaseCodec();
            subscribeToSession();
            return true;
        }
    }

    /**
     * Each call adds three new subscriptions to sessionDisposables, so callers clear it first, as
     * handleCodecError does; after dispose they are cancelled as soon as they are added.
     */
    public final void subscribeToSession() {
        CompositeDisposable compositeDisposable = this.sessionDisposables;
        PublishProcessor nalUnits = this.mediaSession.pipe.nalUnit;
        FrameCounter frameCounter = new FrameCounter<>(this);
        // doOnNext sits before observeOn, so the frame counter runs on the thread that emits NAL
        // units, while the filter and everything after it run on the decode scheduler.
        Flowable audioUnits = nalUnits.doOnNext(frameCounter).observeOn(this.decodeScheduler).filter(AudioTypeFilter.INSTANCE);
        CodecConfigReadyFilter configReadyFilter = new CodecConfigReadyFilter<>(this);
        // takeUntil with a predicate still emits the unit that satisfies it, then completes, which
        // triggers the RendererRestartAction completion callback.
        Flowable configUnits = audioUnits.takeUntil(configReadyFilter);
        CodecConfigStore configStore = new CodecConfigStore(this);
        // No error handler is given here, so an upstream error is reported as
        // OnErrorNotImplementedException through RxJavaPlugins.
        compositeDisposable.add(configUnits.subscribe(configStore::invoke, Functions.ON_ERROR_MISSING, new RendererRestartAction(this)::invoke));
        CompositeDisposable compositeDisposable2 = this.sessionDisposables;
        Flowable observedUnits = this.mediaSession.pipe.nalUnit.observeOn(this.decodeScheduler);
        ActiveFrameFilter activeFrameFilter = new ActiveFrameFilter<>(this);
        // Units are skipped until ActiveFrameFilter first returns false; from then on every unit
        // that passes VideoTypeFilter reaches CodecInputFeeder.
        Disposable subscribe2 = observedUnits.skipWhile(activeFrameFilter).filter(VideoTypeFilter.INSTANCE).subscribe(new CodecInputFeeder<>(this));
        compositeDisposable2.add(subscribe2);
        CompositeDisposable compositeDisposable3 = this.sessionDisposables;
        // materialize wraps each item, error and completion in a Notification, so terminal events
        // reach the feeder as ordinary items and only those accepted by NullOrErrorPredicate pass.
        Flowable terminalEvents = this.mediaSession.pipe.nalUnit.materialize().filter(NullOrErrorPredicate.INSTANCE);
        Disposable subscribe3 = terminalEvents.observeOn(this.decodeScheduler).subscribe(new InputBufferFeeder<>(this));
        compositeDisposable3.add(subscribe3);
    }

    /**
     * Without a SurfaceTexture it only installs SurfaceCallbacks. With a codec already present it
     * skips creation and just schedules another output drain.
     */
    public static final void configureCodec(VideoRenderer videoRenderer) {
        try {
            SurfaceTexture surfaceTexture = videoRenderer.textureView.getSurfaceTexture();
            if (surfaceTexture != null) {
                if (videoRenderer.codec == null) {
                    // A null csd-0 takes the disconnect branch below rather than calling fail.
                    ByteBuffer byteBuffer = videoRenderer.format.getByteBuffer("csd-0");
                    if (byteBuffer != null) {
                        // The four SPS bytes that follow the start code
                        byte[] spsBytes = new byte[4];
                        // Example: csd-0 bytes 00 00 00 01 w x y z copy indices 4 to 7 into
                        // spsBytes as w x y z; an absolute get at or past the buffer's limit
                        // throws IndexOutOfBoundsException.
                        int end = START_CODE.length + 4;
                        for (int index = START_CODE.length; index < end; index++) {
                            spsBytes[index - START_CODE.length] = byteBuffer.get(index);
                        }
                        // A null from either PacketParams call fails the session; the first result
                        // is used as the required profile and the second as the minimum level.
                        Integer sizeFromFlags = PacketParams.getSizeFromFlags(spsBytes);
                        if (sizeFromFlags != null) {
                            int profile = sizeFromFlags.intValue();
                            Integer blockSizeFromType = PacketParams.getBlockSizeFromType(spsBytes);
                            if (blockSizeFromType != null) {
                                int level = blockSizeFromType.intValue();
                                // Candidates are checked in CodecPriorityComparator order, so the
                                // first supporting decoder in that order is the one created.
                                Iterable sortedCodecs = CollectionsKt.sortedWith(AvcCodecs.avcDecoders, new CodecPriorityComparator<>());
                                ArrayList arrayList = new ArrayList();
                                Iterator it = sortedCodecs.iterator();
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) next;
                                    MediaCodecInfo.CodecProfileLevel[] profileLevels = mediaCodecInfo.getCapabilitiesForType("video/avc").profileLevels;
                                    int levelCount = profileLevels.length;
                                    boolean supported = false;
                                    for (int levelIndex = 0; levelIndex < levelCount; levelIndex++) {
                                        MediaCodecInfo.CodecProfileLevel codecProfileLevel = profileLevels[levelIndex];
                                        // A decoder qualifies when any entry has exactly the
                                        // required profile and a level at least as high; e.g. for
                                        // profile P and level 32, an entry (P, 64) qualifies but
                                        // (P, 16) does not.
                                        if (codecProfileLevel.profile == profile && codecProfileLevel.level >= level) {
                                            supported = true;
                                        }
                                        if (supported) {
                                            break;
                                        }
                                    }
                                    if (supported) {
                                        arrayList.add(next);
                                    }
                                }
                                // getOrNull yields null for an empty list, which leads to the
                                // no-decoder failure branch.
                                MediaCodecInfo selectedCodecInfo = (MediaCodecInfo) CollectionsKt.getOrNull(arrayList, 0);
                                if (selectedCodecInfo != null) {
                                    Logger2.debug("VideoRenderer", "Found media codec to decode stream: " + selectedCodecInfo.getName());
                                    MediaCodec decoder = MediaCodec.createByCodecName(selectedCodecInfo.getName());
                                    FrameRenderedListener frameRenderedListener = new FrameRenderedListener(videoRenderer, decoder);
                                    decoder.setOnFrameRenderedListener(frameRenderedListener, null);
                                    decoder.configure(videoRenderer.format, new Surface(surfaceTexture), null, 0);
                                    decoder.start();
                                    videoRenderer.started = true;
                                    // codec is assigned only after start succeeds; if
                                    // createByCodecName, configure or start throws, the exception
                                    // leaves through sneakyThrow and codec stays null.
                                    videoRenderer.codec = decoder;
                                } else {
                                    Logger2.error("VideoRenderer", "Cannot find media codec to support " + PacketParams.formatHeaderHex(spsBytes) + '.');
                                    videoRenderer.mediaSession.fail();
                                    return;
                                }
                            } else {
                                Logger2.error("VideoRenderer", "Undefined h264 profile level is received.");
                                videoRenderer.mediaSession.fail();
                                return;
                            }
                        } else {
                            Logger2.error("VideoRenderer", "Undefined h264 profile is received.");
                            videoRenderer.mediaSession.fail();
                            return;
                        }
                    } else {
                        Logger2.error("VideoRenderer", "Empty SPS buffer is encountered while setting up media codec.");
                        // Emits one CallState.Disconnected built from SessionState.Connected, then
                        // completes disconnectedSignal, and returns without scheduling a drain.
                        MediaSessionStateMachine stateMachine = videoRenderer.mediaSession.pipeline;
                        stateMachine.disconnectedSignal.onNext(new CallState.Disconnected(SessionState.Connected.INSTANCE));
                        stateMachine.disconnectedSignal.onComplete();
                        return;
                    }
                }
                CompositeDisposable compositeDisposable = videoRenderer.renderDisposables;
                OutputBufferDrainer drainer = new OutputBufferDrainer<>(videoRenderer);
                // The drainer runs as a Callable on renderScheduler; keeping it in
                // renderDisposables lets handleCodecError and dispose cancel it.
                Completable drainCompletable = Completable.fromCallable(drainer).subscribeOn(videoRenderer.renderScheduler);
                compositeDisposable.add(drainCompletable.subscribe(Functions.EMPTY_ACTION, new RenderErrorHandler(videoRenderer)::invoke));
                return;
            }
            videoRenderer.textureView.setSurfaceTextureListener(new SurfaceCallbacks(videoRenderer));
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, letting checked ones such as IOException from
            // createByCodecName escape although this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original exception object is thrown as
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
