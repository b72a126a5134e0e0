package app.webview;

/**
 * dispatch reports its outcome as a WebMessageResult through callback.
 */
public interface MessageDispatcher<T extends WebMessage> {
    void dispatch(T operation, IncomingWebMessage incomingWebMessage, i0.q.b.l<? super WebMessageResult, i0.l> callback);

    T[] getOperations();
}
