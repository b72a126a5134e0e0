package app.ui.button.round;

import i0.q.b.Function0;
import i0.q.c.Lambda;

public final class DrawableHolderFactory extends Lambda implements Function0<DrawableHolder> {
    /**
     * One shared instance; each call returns a new, empty DrawableHolder.
     */
    public static final DrawableHolderFactory INSTANCE = new DrawableHolderFactory();

    public DrawableHolderFactory() {
        super(0);
    }

    public Object invoke() {
        return new DrawableHolder();
    }
}
