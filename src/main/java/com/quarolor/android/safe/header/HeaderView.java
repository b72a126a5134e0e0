/*
 * Inflates its layout into itself, gathers the children into a HeaderBinding by id, then applies
 * any android:text from the XML attributes to the title. Inflation must come first, because the
 * findViewById calls would otherwise find nothing and return null.
 */
package com.quarolor.android.safe.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.toolbar.header.HeaderBinding;

import com.quarolor.answer.R;

/**
 * Section header of the kit: the views of view_header, held by the toolbar's HeaderBinding.
 */
public final class HeaderView extends ConstraintLayout {
    public final HeaderBinding binding;

    public HeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_header, this);
        this.binding = new HeaderBinding(this, findViewById(R.id.header_button), findViewById(R.id.header_title),
                findViewById(R.id.header_barrier), findViewById(R.id.header_guideline), findViewById(R.id.header_divider),
                findViewById(R.id.header_subtitle));
        // A header placed in a layout (the help screen's) takes its title from there.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.HeaderView);
        // getText yields null when the attribute is absent, and TextView shows null as empty text.
        setTitleText(array.getText(R.styleable.HeaderView_android_text));
        // Returns the TypedArray to the pool; it must not be read after this.
        array.recycle();
    }

    public final void setTitleText(CharSequence text) {
        this.binding.title.setText(text);
    }
}
