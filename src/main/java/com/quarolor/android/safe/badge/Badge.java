/*
 * A badge button that passes the theme attribute safeBadgeStyle to BadgeButton as its default
 * style; the context is checked for null after the superclass constructor has run.
 */
package com.quarolor.android.safe.badge;

import android.content.Context;
import android.util.AttributeSet;

import com.quarolor.answer.R;

import app.ui.badge.BadgeButton;

import kotlin.jvm.internal.Intrinsics;

public final class Badge extends BadgeButton {
    public Badge(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.safeBadgeStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
