/*
 * WebChromeClient that forwards every callback to an optional delegate client, and to
 * WebChromeClient's own default behavior when no delegate is set. Page titles take one extra step:
 * onReceivedTitle first hands the title to the callback given at construction, then forwards it
 * the same way. Each method reads the delegate field once into a local. The null check and the
 * call therefore always see the same object, and a delegate swapped or cleared between callbacks
 * takes effect from the next callback on.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public final class DelegatingWebChromeClient extends WebChromeClient {
    /**
     * Starts out null, and while null the base class answers every callback; it is read afresh on
     * each call, so it can be replaced at any time.
     */
    public WebChromeClient delegate;
    /**
     * Receives every page title from onReceivedTitle, whether or not a delegate is set.
     */
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> titleCallback;

    @SuppressWarnings("unchecked")
    public DelegatingWebChromeClient(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> titleCallback) {
        super();
        // A null callback is rejected up front so onReceivedTitle can invoke it without a check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleCallback, "titleCallback");
        // The cast only narrows the wildcard type; the field is only ever invoked with a title
        // String.
        this.titleCallback = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) titleCallback;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap defaultVideoPoster;
        WebChromeClient webChromeClient = this.delegate;
        // A delegate that returns null counts the same as no delegate: with a delegate set whose
        // poster is null, the base class's poster is returned instead.
        if (webChromeClient != null && (defaultVideoPoster = webChromeClient.getDefaultVideoPoster()) != null) {
            return defaultVideoPoster;
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        View videoLoadingProgressView;
        WebChromeClient webChromeClient = this.delegate;
        // Same fallback rule as the poster: a null view from the delegate falls through to the
        // base class.
        if (webChromeClient != null && (videoLoadingProgressView = webChromeClient.getVideoLoadingProgressView()) != null) {
            return videoLoadingProgressView;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // The callback goes on to the delegate, which then answers it with the visited
            // history.
            webChromeClient.getVisitedHistory(valueCallback);
        } else {
            super.getVisitedHistory(valueCallback);
        }
    }

    @Override
    public void onCloseWindow(WebView webView) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onCloseWindow(webView);
        } else {
            super.onCloseWindow(webView);
        }
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onConsoleMessage(message, lineNumber, sourceId);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceId);
        }
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMessage) {
        WebChromeClient webChromeClient = this.delegate;
        // The boolean goes back to WebView unchanged; true means the handler has taken on the new
        // window and must complete resultMessage, while the base class returns false, so no window
        // is created without a delegate.
        return webChromeClient != null ? webChromeClient.onCreateWindow(webView, isDialog, isUserGesture, resultMessage) : super.onCreateWindow(webView, isDialog, isUserGesture, resultMessage);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // All quota figures and the updater pass through unchanged; whichever client handles
            // the call sets the new quota through quotaUpdater.
            webChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // The permission callback goes to whichever client handles the prompt; hiding it later
            // follows the same delegate rule in onGeolocationPermissionsHidePrompt.
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        WebChromeClient webChromeClient = this.delegate;
        // True tells WebView the handler shows the dialog itself and will confirm or cancel
        // jsResult; the base class returns false and leaves WebView's default dialog. The same
        // contract holds for the beforeunload, confirm and prompt variants below.
        return webChromeClient != null ? webChromeClient.onJsAlert(webView, url, message, jsResult) : super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsBeforeUnload(webView, url, message, jsResult) : super.onJsBeforeUnload(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsConfirm(webView, url, message, jsResult) : super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        WebChromeClient webChromeClient = this.delegate;
        // When the handler returns true, it also supplies the text the page receives, through
        // jsPromptResult.
        return webChromeClient != null ? webChromeClient.onJsPrompt(webView, url, message, defaultValue, jsPromptResult) : super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public boolean onJsTimeout() {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        WebChromeClient webChromeClient = this.delegate;
        // Without a delegate the base class handles the request, and it denies it; a delegate must
        // grant or deny the request itself.
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequest(permissionRequest);
        } else {
            super.onPermissionRequest(permissionRequest);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequestCanceled(permissionRequest);
        } else {
            super.onPermissionRequestCanceled(permissionRequest);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // newProgress is forwarded as given, a 0 to 100 loading percentage in WebView's
            // callback contract.
            webChromeClient.onProgressChanged(webView, newProgress);
        } else {
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedIcon(webView, bitmap);
        } else {
            super.onReceivedIcon(webView, bitmap);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // The title callback runs first and in every case, so the title listener sees each title
        // even when a delegate also handles it.
        this.titleCallback.invoke(title);
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(webView, title);
        } else {
            super.onReceivedTitle(webView, title);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTouchIconUrl(webView, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(webView, url, precomposed);
        }
    }

    @Override
    public void onRequestFocus(WebView webView) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onRequestFocus(webView);
        } else {
            super.onRequestFocus(webView);
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, customViewCallback);
        } else {
            super.onShowCustomView(view, customViewCallback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebChromeClient webChromeClient = this.delegate;
        // Returning true obliges the handler to call valueCallback later, with null to cancel; the
        // base class returns false, so no chooser opens without a delegate.
        return webChromeClient != null ? webChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams) : super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        WebChromeClient webChromeClient = this.delegate;
        // This overload is routed separately from the three-argument one above; each forwards only
        // its own form to the delegate.
        return webChromeClient != null ? webChromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback customViewCallback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            // This overload also carries the requested screen orientation and is routed like the
            // two-argument form.
            webChromeClient.onShowCustomView(view, requestedOrientation, customViewCallback);
        } else {
            super.onShowCustomView(view, requestedOrientation, customViewCallback);
        }
    }
}
