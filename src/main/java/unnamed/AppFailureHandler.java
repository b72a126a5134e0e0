/*
 * Builds a one-argument Kotlin function object that takes an exception and reports a failure to
 * the app it was built with by calling handleFailure. The exception is only null-checked and is
 * never passed on.
 */
package unnamed;

import com.quarolor.answer.app.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppFailureHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final int kind;
    /**
     * Stored as Object and cast to App on each call, so an owner that is not an App fails only
     * when invoke runs.
     */
    public final Object app;

    public AppFailureHandler(int kind, Object app) {
        // Arity 1 tells the Kotlin Lambda base that this function takes one argument.
        super(1);
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Unit invoke(Exception value) {
        Unit unit = Unit.INSTANCE;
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
