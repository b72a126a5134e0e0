package com.quarolor.nativestreaming.livestream;

/**
 * When the client reached the media server relative to the camera. Ordinals map to beforeCamera, sameTimeAsCamera, afterCamera.
 */
public enum ConnectionType {
    BeforeCamera,
    SameTimeAsCamera,
    AfterCamera
}
