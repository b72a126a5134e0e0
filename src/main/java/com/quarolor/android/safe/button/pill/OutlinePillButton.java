/*
 * A PillButton styled by the safeOutlinePillButtonStyle theme attribute that starts unchecked and
 * has its press animation turned off.
 */
package com.quarolor.android.safe.button.pill;

import android.content.Context;
import android.util.AttributeSet;

import com.quarolor.answer.R;

import app.ui.button.pill.PillButton;

public final class OutlinePillButton extends PillButton {

    public static final class Config {
    }

    public OutlinePillButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.safeOutlinePillButtonStyle);
    }

    public final Config getConfig() {
        return null;
    }

    @Override
    public boolean defaultChecked() {
        // An outline pill starts unchecked.
        return false;
    }

    public boolean isPressAnimationEnabled() {
        return false;
    }

    /**
     * Config has no members: a null config is accepted and ignored, and any other config throws a
     * NullPointerException.
     */
    public final void setConfig(Config config) {
        if (config != null) {
            throw null;
        }
    }
}
