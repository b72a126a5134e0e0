/*
 * Selector singleton returning an Analytics record's sessionName field directly.
 */
package app.stream.analytics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SessionNameSelector extends Lambda<String> implements Function1<Analytics, String> {
    public static final SessionNameSelector INSTANCE = new SessionNameSelector();

    public SessionNameSelector() {
        super(1);
    }

    @Override
    public String invoke(Analytics analytics) {
        Analytics analytics2 = analytics;
        Intrinsics.checkNotNullParameter(analytics2, "$receiver");
        return analytics2.sessionName;
    }
}
