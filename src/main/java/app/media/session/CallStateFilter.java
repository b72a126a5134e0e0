/*
 * Rx predicate that passes a SIP message only when its status code equals Ok or Accepted; any
 * other code, or a null one, yields false.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import app.helpers.AppExtensionsKt;
import app.sip.message.SipMessage;
import app.sip.message.StatusCode;

public final class CallStateFilter<T> implements Predicate {
    public static final CallStateFilter INSTANCE = new CallStateFilter();

    @Override
    public boolean test(Object o) {
        SipMessage sipMessage = (SipMessage) o;
        Intrinsics.checkNotNullParameter(sipMessage, "it");
        return Intrinsics.areEqual(AppExtensionsKt.getStatusCode(sipMessage), StatusCode.Ok.INSTANCE) || Intrinsics.areEqual(AppExtensionsKt.getStatusCode(sipMessage), StatusCode.Accepted.INSTANCE);
    }
}
