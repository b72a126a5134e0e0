/*
 * Two constants, WebRTC and NativeMedia, carrying no fields or behavior.
 */
package com.quarolor.nativestreaming.mediasession;

public enum MediaSessionType {
    WebRTC,
    NativeMedia
}
