/*
 * Adapts a Kotlin one-argument function to an Rx Function for map, returning its result unchanged;
 * Rx map fails the stream if that result is null.
 */
package app.media.session;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;
public final class FunctionAdapter implements Function {
    public final Function1 function;

    public FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object it) {
        return this.function.invoke(it);
    }
}
