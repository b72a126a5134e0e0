/*
 * Zero-argument function creating a new, empty DrawableHolder on each call; one shared INSTANCE
 * suffices since the function holds no state.
 */
package app.ui.button.round;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DrawableHolderFactory extends Lambda<DrawableHolder> implements Function0<DrawableHolder> {
    public static final DrawableHolderFactory INSTANCE = new DrawableHolderFactory();

    public DrawableHolderFactory() {
        super(0);
    }

    public DrawableHolder invoke() {
        return new DrawableHolder();
    }
}
