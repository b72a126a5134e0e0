/*
 * Reads one field of an Analytics object as a Long, so code can pick a statistic by passing one of
 * the eighteen shared instances instead of naming the field. The kind given to the constructor
 * fixes the field for the life of the instance. invoke maps kinds 0 to 17 onto bitrate, frame,
 * loss, timing and size fields in turn. A null Analytics throws on every path, as does any kind
 * outside 0 to 17.
 */
package unnamed;

import app.stream.analytics.Analytics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatsFieldGetter extends Lambda<Long> implements Function1<Analytics, Long> {
    public static final StatsFieldGetter VIDEO_BITRATE;
    public static final StatsFieldGetter AUDIO_BITRATE;
    public static final StatsFieldGetter FRAME_RATE;
    public static final StatsFieldGetter PACKET_LOSS;
    public static final StatsFieldGetter JITTER;
    public static final StatsFieldGetter RTT_MS;
    public static final StatsFieldGetter SESSION_DURATION;
    public static final StatsFieldGetter ENCODED_WIDTH;
    public static final StatsFieldGetter START_TIME;
    public static final StatsFieldGetter END_TIME;
    public static final StatsFieldGetter FIRST_PACKET_TIME;
    public static final StatsFieldGetter LAST_PACKET_TIME;
    public static final StatsFieldGetter RESUME_TIME;
    public static final StatsFieldGetter FIRST_FRAME_TIME;
    public static final StatsFieldGetter EVENT_TIME;
    public static final StatsFieldGetter LAST_FRAME_TIME;
    public static final StatsFieldGetter FINISH_TIME;
    public static final StatsFieldGetter PAUSE_TIME;
    public final int kind;

    /**
     * kind must be 0 to 17. The static block builds one instance per value, and each constant's
     * name matches the field its case returns.
     */
    public StatsFieldGetter(int i) {
        super(1);
        kind = i;
    }

    /**
     * Every case does the same steps: cast the argument, null-check it as the receiver, and return
     * one field, so adding a field means adding a case and a constant.
     */
    @Override
    public final Long invoke(Analytics obj) {
        switch (kind) {
            case 0: {
                Analytics analytics = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics, "$receiver");
                // Kinds 0 to 7 return rate, loss, delay, duration and width fields, none of which
                // are written by the other handlers in this package.
                return analytics.videoBitrate;
            }

            case 1: {
                Analytics analytics2 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics2, "$receiver");
                return analytics2.audioBitrate;
            }

            case 2: {
                Analytics analytics3 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics3, "$receiver");
                return analytics3.frameRate;
            }

            case 3: {
                Analytics analytics4 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics4, "$receiver");
                return analytics4.packetLoss;
            }

            case 4: {
                Analytics analytics5 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics5, "$receiver");
                return analytics5.jitter;
            }

            case 5: {
                Analytics analytics6 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics6, "$receiver");
                // Kind 5 returns rttMs, which is read here as a Long like every other field.
                return analytics6.rttMs;
            }

            case 6: {
                Analytics analytics7 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics7, "$receiver");
                return analytics7.sessionDuration;
            }

            case 7: {
                Analytics analytics8 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics8, "$receiver");
                return analytics8.encodedWidth;
            }

            case 8: {
                Analytics analytics9 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics9, "$receiver");
                // Kinds 8 to 17 return time fields. The ones set in this package come from
                // System.currentTimeMillis, so they are epoch milliseconds and can be subtracted
                // to get durations, for example firstFrameTime minus firstPacketTime.
                return analytics9.startTime;
            }

            case 9: {
                Analytics analytics10 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics10, "$receiver");
                return analytics10.endTime;
            }

            case 10: {
                Analytics analytics11 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics11, "$receiver");
                // firstPacketTime is written by PacketCounter kind 2, which replaces it on each
                // call.
                return analytics11.firstPacketTime;
            }

            case 11: {
                Analytics analytics12 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics12, "$receiver");
                return analytics12.lastPacketTime;
            }

            case 12: {
                Analytics analytics13 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics13, "$receiver");
                return analytics13.resumeTime;
            }

            case 13: {
                Analytics analytics14 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics14, "$receiver");
                // firstFrameTime is written by TimestampUpdater kind 0 on each call.
                return analytics14.firstFrameTime;
            }

            case 14: {
                Analytics analytics15 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics15, "$receiver");
                // eventTime is stamped by CallStatsUpdater mode 0 each time it records a packet
                // header.
                return analytics15.eventTime;
            }

            case 15: {
                Analytics analytics16 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics16, "$receiver");
                // lastFrameTime is stamped by CallStatsUpdater mode 1 along with the completeness
                // value.
                return analytics16.lastFrameTime;
            }

            case 16: {
                Analytics analytics17 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics17, "$receiver");
                // finishTime is written by TimestampUpdater kind 1.
                return analytics17.finishTime;
            }

            case 17: {
                Analytics analytics18 = (Analytics) obj;
                Intrinsics.checkNotNullParameter(analytics18, "$receiver");
                return analytics18.pauseTime;
            }

            default:
                // Kinds outside 0 to 17 throw.
                throw null;
        }
    }

    static {
        // Each constant is built once at class initialization. Changing the number passed here
        // changes which field that name reads.
        VIDEO_BITRATE = new StatsFieldGetter(0);
        AUDIO_BITRATE = new StatsFieldGetter(1);
        FRAME_RATE = new StatsFieldGetter(2);
        PACKET_LOSS = new StatsFieldGetter(3);
        JITTER = new StatsFieldGetter(4);
        RTT_MS = new StatsFieldGetter(5);
        SESSION_DURATION = new StatsFieldGetter(6);
        ENCODED_WIDTH = new StatsFieldGetter(7);
        START_TIME = new StatsFieldGetter(8);
        END_TIME = new StatsFieldGetter(9);
        FIRST_PACKET_TIME = new StatsFieldGetter(10);
        LAST_PACKET_TIME = new StatsFieldGetter(11);
        RESUME_TIME = new StatsFieldGetter(12);
        FIRST_FRAME_TIME = new StatsFieldGetter(13);
        EVENT_TIME = new StatsFieldGetter(14);
        LAST_FRAME_TIME = new StatsFieldGetter(15);
        FINISH_TIME = new StatsFieldGetter(16);
        PAUSE_TIME = new StatsFieldGetter(17);
    }
}
