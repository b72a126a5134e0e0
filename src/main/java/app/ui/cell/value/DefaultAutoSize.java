package app.ui.cell.value;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared function that always returns true, so any delegate given it treats auto-size as enabled.
 */
public final class DefaultAutoSize extends Lambda<Boolean> implements Function0<Boolean> {
    public static final DefaultAutoSize INSTANCE = new DefaultAutoSize();

    public DefaultAutoSize() {
        super(0);
    }

    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
