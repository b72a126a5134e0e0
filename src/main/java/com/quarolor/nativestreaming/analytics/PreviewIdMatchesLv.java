/*
 * Reordering the constants changes the reported values, because the mapping goes by ordinal.
 */
package com.quarolor.nativestreaming.analytics;

/**
 * Whether the preview shown belongs to the live view's ding. Ordinals map to true, false, noPreview.
 */
public enum PreviewIdMatchesLv {
    MATCHED,
    UNMATCHED,
    NO_PREVIEW
}
