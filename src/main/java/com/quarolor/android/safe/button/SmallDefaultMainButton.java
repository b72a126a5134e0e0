/*
 * A BaseButton whose default look comes from the theme attribute safeSmallDefaultMainButtonStyle;
 * the context parameter is checked for null after the superclass constructor has run.
 */
package com.quarolor.android.safe.button;

import android.content.Context;
import android.util.AttributeSet;

import com.quarolor.answer.R;

import app.ui.button.BaseButton;

import kotlin.jvm.internal.Intrinsics;

public final class SmallDefaultMainButton extends BaseButton {
    public SmallDefaultMainButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.safeSmallDefaultMainButtonStyle);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
