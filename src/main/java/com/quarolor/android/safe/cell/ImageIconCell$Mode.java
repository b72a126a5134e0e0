/*
 * Enumerates two mode constants, LOADING and NORMAL, carrying no data.
 */
package com.quarolor.android.safe.cell;

public enum ImageIconCell$Mode {
    LOADING,
    NORMAL
}
