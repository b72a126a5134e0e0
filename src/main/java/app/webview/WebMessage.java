/*
 * Operation type that exposes its name; MessageDispatcher is generic over it.
 */
package app.webview;

public interface WebMessage {

    String getOperationName();
}
