/*
 * Moving a constant swaps the two analytics values, because the mapping goes by ordinal.
 */
package com.quarolor.nativestreaming.ding;

/**
 * Kind of media server named by a ding. RingMediaServer first and FreeSwitch second, as LiveViewSession.finish maps the ordinals.
 */
public enum MediaServerType {
    RingMediaServer,
    FreeSwitch
}
