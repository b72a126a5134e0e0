/*
 * Adds a check mode and a listener set to the cell contract. It answers the parent's getSafeStart
 * and getSafeEnd from textLeftOffset and anchorEndGap by default, so implementers supply only
 * those two values.
 */
package com.quarolor.android.safe.cell

import app.ui.cell.value.CheckChangeListener

/**
 * The checkable cell contract IconCell implements: check mode, listeners and the text and anchor
 * offsets, which are the divider insets app.ui.cell.value.SafeCheckable exposes (safeStart/End).
 */
interface SafeCheckable : app.ui.cell.value.SafeCheckable {

    /**
     * Selection style of a checkable: CHECK or RADIO.
     */
    enum class CheckMode {
        CHECK,
        RADIO
    }

    var checkMode: CheckMode

    val listeners: MutableSet<CheckChangeListener>

    val textLeftOffset: Int

    val anchorEndGap: Int

    override fun getSafeStart(): Int = textLeftOffset

    override fun getSafeEnd(): Int = anchorEndGap
}
