/*
 * Contract for a handler that lists its supported operations and runs one, reporting a
 * WebMessageResult through the callback.
 */
package app.webview;

public interface MessageDispatcher<T extends WebMessage> {
    void dispatch(T operation, IncomingWebMessage incomingWebMessage, kotlin.jvm.functions.Function1<? super WebMessageResult, kotlin.Unit> callback);

    T[] getOperations();
}
