/*
 * Enumerates three positions, START, MIDDLE and END, with no fields.
 */
package com.quarolor.nativestreaming.media.video;

public enum NalUnitPosition {
    START,
    MIDDLE,
    END
}
