package app.ui.cell.value;

import i0.q.b.Function0;
import i0.q.c.Lambda;

/**
 * Shared provider that always reports autosizing as enabled.
 */
public final class DefaultAutoSize extends Lambda implements Function0<Boolean> {
    public static final DefaultAutoSize INSTANCE = new DefaultAutoSize();

    public DefaultAutoSize() {
        super(0);
    }

    public Object invoke() {
        return Boolean.TRUE;
    }
}
