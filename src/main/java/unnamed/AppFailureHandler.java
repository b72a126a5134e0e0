package unnamed;

import com.quarolor.answer.app.App;

/**
 * Any owner other than an App fails at the cast.
 */
public final class AppFailureHandler extends i0.q.c.k implements i0.q.b.l<Exception, i0.l> {
    public final int kind;
    public final Object app;

    public AppFailureHandler(int kind, Object app) {
        super(1);
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object g(Object value) {
        i0.l unit = i0.l.a;
        // both kinds hand the failure to the app in the same way
        int selector = this.kind;
        if (selector != 0) {
            if (selector != 1) {
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Exception) value, "it");
            ((App) app).handleFailure();
            return unit;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Exception) value, "it");
        ((App) app).handleFailure();
        return unit;
    }
}
