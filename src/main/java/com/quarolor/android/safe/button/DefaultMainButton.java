/*
 * A BaseButton whose default look comes from the theme attribute safeDefaultMainButtonStyle; the
 * context parameter is checked for null after the superclass constructor has run.
 */
package com.quarolor.android.safe.button;

import android.content.Context;
import android.util.AttributeSet;

import com.quarolor.answer.R;

import app.ui.button.BaseButton;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultMainButton extends BaseButton {
    public DefaultMainButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.safeDefaultMainButtonStyle);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
