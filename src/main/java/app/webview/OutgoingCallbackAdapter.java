/*
 * Adapts a ResultCallback into a one-argument Kotlin function reference. invoke casts its argument
 * to WebMessageResult, rejects null, passes it to the bound callback's onResult and returns Unit,
 * while getName, getOwner and getSignature report fixed reflection metadata.
 */
package app.webview;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class OutgoingCallbackAdapter extends FunctionReference implements Function1 {
    public OutgoingCallbackAdapter(ResultCallback resultCallback) {
        // Arity 1 matches the single parameter invoke accepts. The callback becomes the bound
        // receiver that invoke casts back.
        super(1, resultCallback);
    }

    @Override
    public final String getName() {
        return "sendMessage";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ResultCallback.class);
    }

    @Override
    public final String getSignature() {
        return "sendMessage(Lcom/quarolor/android/safe/webview/OutgoingWebMessage;)V";
    }

    @Override
    public Object invoke(Object obj) {
        WebMessageResult p1 = (WebMessageResult) obj;
        Intrinsics.checkNotNullParameter(p1, "p1");
        ((ResultCallback) this.receiver).onResult(p1);
        return kotlin.Unit.INSTANCE;
    }
}
