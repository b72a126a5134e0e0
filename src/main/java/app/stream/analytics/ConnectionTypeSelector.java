/*
 * Kotlin function singleton that reads the connection type field from an Analytics record, for use
 * where a selector function is expected.
 */
package app.stream.analytics;

import com.quarolor.nativestreaming.livestream.ConnectionType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectionTypeSelector extends Lambda<ConnectionType> implements Function1<Analytics, ConnectionType> {
    public static final ConnectionTypeSelector INSTANCE = new ConnectionTypeSelector();

    public ConnectionTypeSelector() {
        super(1);
    }

    @Override
    public ConnectionType invoke(Analytics analytics) {
        Analytics analytics2 = analytics;
        Intrinsics.checkNotNullParameter(analytics2, "$receiver");
        // Reads the field directly, so a null stored there is returned unchanged.
        return analytics2.connectionType;
    }
}
