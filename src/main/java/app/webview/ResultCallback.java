/*
 * Single-method listener handed one WebMessageResult per call.
 */
package app.webview;

public interface ResultCallback {
    void onResult(WebMessageResult webMessageResult);
}
