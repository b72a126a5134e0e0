/*
 * Three-valued state with no attached data: NoData, DegradedData and GoodData.
 */
package com.quarolor.nativestreaming.media.video;

public enum VideoDataState {

    NoData,
    DegradedData,
    GoodData
}
