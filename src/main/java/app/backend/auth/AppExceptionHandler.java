/*
 * A shared Kotlin function object that, for each exception it is invoked with, calls
 * App.Companion.handleException without passing the exception along.
 */
package app.backend.auth;

import com.quarolor.answer.app.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppExceptionHandler implements Function1<Exception, Unit> {

    public static final AppExceptionHandler INSTANCE = new AppExceptionHandler();

    @Override
    public final Unit invoke(Exception e) {
        App.Companion.handleException();
        return null;
    }
}
