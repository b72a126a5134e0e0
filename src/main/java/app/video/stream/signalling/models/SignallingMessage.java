/*
 * Top-level signalling message pairing a Method with its MessageBody under the JSON keys method
 * and body. The constructor rejects nulls, but equals and hashCode still handle null fields,
 * because Gson can fill an instance without calling this constructor.
 */
package app.video.stream.signalling.models;

import com.google.gson.annotations.SerializedName;
import com.quarolor.nativestreaming.signalling.models.Method;

import kotlin.jvm.internal.Intrinsics;

public final class SignallingMessage {
    @SerializedName("method")
    private final Method method;
    @SerializedName("body")
    private final MessageBody body;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Compares method and body with Intrinsics.areEqual, so equality reaches into every
            // MessageBody field.
            return (other instanceof SignallingMessage) && Intrinsics.areEqual(this.method, ((SignallingMessage) other).method) && Intrinsics.areEqual(this.body, ((SignallingMessage) other).body);
        }
        return true;
    }

    @Override
    public int hashCode() {
        Method method2 = this.method;
        int i = 0;
        // Null parts add 0, so the result is method*31 + body.
        int hashCode = (method2 != null ? method2.hashCode() : 0) * 31;
        MessageBody messageBody = this.body;
        if (messageBody != null) {
            i = messageBody.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Prints as Message(method=..., body=...), with the body in MessageBody's Body(...) form.
        StringBuilder builder = new StringBuilder("Message(method=");
        builder.append(this.method);
        builder.append(", body=");
        builder.append(this.body);
        builder.append(")");
        return builder.toString();
    }

    public final MessageBody getBody() {
        return this.body;
    }

    public final Method getMethod() {
        return this.method;
    }

    public SignallingMessage(Method method2, MessageBody messageBody) {
        Intrinsics.checkNotNullParameter(method2, "method");
        Intrinsics.checkNotNullParameter(messageBody, "body");
        this.method = method2;
        this.body = messageBody;
    }
}
