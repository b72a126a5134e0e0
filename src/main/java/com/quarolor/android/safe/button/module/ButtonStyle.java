/*
 * Four button styles, each holding the theme attribute a module uses as a button's default style.
 * Modules pick styles by ordinal from XML, so the order of the constants matters.
 */
package com.quarolor.android.safe.button.module;

import com.quarolor.answer.R;

public enum ButtonStyle {
    DEFAULT_MAIN(R.attr.safeDefaultMainButtonStyle),
    SEVERE_MAIN(R.attr.safeSevereMainButtonStyle),
    DEFAULT_ALTERNATE(R.attr.safeDefaultAlternateButtonStyle),
    SEVERE_ALTERNATE(R.attr.safeSevereAlternateButtonStyle);
    
    private final int attrRes;

    ButtonStyle(int i) {
        this.attrRes = i;
    }

    public final int getAttrRes() {
        return this.attrRes;
    }
}
