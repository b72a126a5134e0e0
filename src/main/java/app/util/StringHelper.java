/*
 * Static helpers that assemble strings through concatenation or StringBuilder chains, log warnings
 * and debug lines through android.util.Log, and do small chores for analytics and Rx
 * subscriptions. No state is shared between calls. Where a helper takes a StringBuilder, it
 * appends to that caller-owned builder, so the builder keeps the added text after the call.
 */
package app.util;

import android.net.Uri;
import android.util.JsonReader;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event2.PropertyEvent;
import app.stream.analytics.Analytics;
import app.stream.analytics.ThroughputCalculator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * String.valueOf turns null into "null", so sumLength(null, 2) returns 6 rather than throwing.
     */
    public static int sumLength(String a, int b) {
        return String.valueOf(a).length() + b;
    }

    /**
     * The analytics argument is only null-checked; the result is the wall-clock time in
     * milliseconds, boxed.
     */
    public static Long now(Analytics analytics) {
        Objects.requireNonNull(analytics);
        return System.currentTimeMillis();
    }

    public static String concatObject(String a, Object b) {
        return a + b;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatType(String a, Type b) {
        return a + b;
    }

    public static String appendIntAndString(StringBuilder sb, int a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String b) {
        return sb.append(parser.getPositionDescription()).append(b).toString();
    }

    public static StringBuilder newBuilder(String a) {
       return new StringBuilder().append(a);
    }

    public static StringBuilder newBuilderWithInt(String a, int b, String c) {
       return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderWithInts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String readName(JsonReader reader) throws IOException {
        String name = reader.nextName();
        name.hashCode();
        return name;
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * sbSize is only the builder's initial capacity and does not limit the message length.
     */
    public static void logWarning(int sbSize, String a, String b, String TAG) {
        Log.w(TAG,  new StringBuilder(sbSize).append(a).append(b).toString());
    }

    public static void logWarningWithTag(int sbSize, String a, String b, String c, String TAG) {
        Log.w(TAG, new StringBuilder(sbSize).append(a).append(b).append(c).toString());
    }

    /**
     * Only checked and receiver are null-checked, each reported under the given message name.
     * notify is then added to receiver, which disposes it along with its other members; if
     * receiver is already disposed, add disposes notify at once.
     */
    public static void notifyChecked(Disposable checked, String checkedMessage, CompositeDisposable receiver, String receiverMessage, Disposable notify) {
        Intrinsics.checkNotNullParameter(checked, checkedMessage);
        Intrinsics.checkNotNullParameter(receiver, receiverMessage);
        receiver.add(notify);
    }

    /**
     * Records, under the key eventProps, the seconds elapsed since the start time a, as the
     * calculator computes them.
     */
    public static void putFormatted(Long a, ThroughputCalculator calculator, PropertyEvent event , String eventProps) {
        event.addProperty(eventProps, calculator.secondsSince(a));
    }

    public static void logFragment(StringBuilder sb, Fragment fragment, String TAG) {
        sb.append(fragment);
        Log.d(TAG, sb.toString());
    }

    /**
     * Requires the RecyclerView to have an adapter set; a null adapter would throw here.
     */
    public static String appendItemCount(RecyclerView recyclerView, StringBuilder sb) {
        return sb.append(recyclerView.getAdapter().getItemCount()).toString();
    }

    /**
     * With class Foo, a as "(" and b as ")", this appends "Foo(Foo)" after whatever the builder
     * already holds.
     */
    public static String appendSimpleNames(Class clazz, StringBuilder builder, String a, String b) {
        return builder.append(clazz.getSimpleName()).append(a).append(clazz.getSimpleName()).append(b).toString();
    }

    /**
     * A fresh random id for a media session or SIP call, e.g. "3f2b...-...". The analytics record
     * is only null-checked, like now(Analytics).
     */
    public static String createSessionId(Analytics analytics) {
        Objects.requireNonNull(analytics);
        return java.util.UUID.randomUUID().toString();
    }

    /**
     * The SIP call states recorded so far, oldest first, each with the time it was reached, e.g.
     * "Starting@1000 -> Answering@1200".
     */
    public static String summaryOf(Analytics analytics) {
        StringBuilder builder = new StringBuilder();
        for (kotlin.Pair<app.call.CallState, Long> state : analytics.callStates) {
            // The separator goes only between entries, so no states give an empty string and a
            // single state gives no arrow.
            if (builder.length() > 0) {
                builder.append(" -> ");
            }
            // Only the simple class name of each state is shown, so states of one class with
            // different data look alike.
            builder.append(state.getFirst().getClass().getSimpleName()).append('@').append(state.getSecond());
        }
        return builder.toString();
    }

    /**
     * Like the other concat helpers, a null reference argument is rendered as "null" by string
     * concatenation.
     */
    public static String concatInt(String a, int b) {
        return a + b;
    }

    public static String concatIntBetween(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatLong(String a, long b) {
        return a + b;
    }

    public static String concatUri(String a, Uri b) {
        return a + b;
    }

    public static String concatFragment(String a, Fragment fragment, String b) {
        return a + fragment + b;
    }

}
