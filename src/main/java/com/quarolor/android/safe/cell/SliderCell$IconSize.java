/*
 * Enumerates two icon size constants, MEDIUM and LARGE, carrying no data.
 */
package com.quarolor.android.safe.cell;

public enum SliderCell$IconSize {
    MEDIUM,
    LARGE
}
