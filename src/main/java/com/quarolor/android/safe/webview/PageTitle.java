/*
 * An enum of three constants with no fields or methods of its own.
 */
package com.quarolor.android.safe.webview;

public enum PageTitle {
    STATIC,
    CURRENT_URL,
    CURRENT_WEB_PAGE
}
