package com.quarolor.answer.data.call.stats

import java.util.Locale

// -1 marks a timestamp that was never set and is passed through unchanged
fun Long.applyOffsetIfInitialized(offset: Long) =
    if (this.toString() == "-1") this else this + offset

/**
 * Milliseconds to seconds with a US decimal point; 1234 gives "1.234", and -1 stays "-1".
 */
fun Long.timestampToEpochSecondsString(decimalPlaces: Int = 3): String {
    return if (this.toString() == "-1") {
        this.toString()
    } else {
        String.format(Locale.US, "%.${decimalPlaces}f", this.toDouble() / 1000f)
    }
}

/**
 * Milliseconds from start to end for the call-stats logs; null when either timestamp is missing or
 * still the -1 marker.
 */
fun elapsedMs(end: Long?, start: Long?): Long? =
    if (end == null || start == null || end == -1L || start == -1L) null else end - start
