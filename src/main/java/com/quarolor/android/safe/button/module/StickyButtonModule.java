/*
 * Builds a sticky bottom button bar. The constructor inflates sticky_btn_module and reads the
 * enabled state, style index, text and an optional pagination label from XML. It then creates one
 * MaxWidthButton in the chosen ButtonStyle and adds it to buttonsContainer, and a
 * StickyScrollBehavior is handed to CoordinatorLayout through getBehavior. expand() drops the
 * margins, squares the corners, hides a shown pagination label and lifts the container width cap;
 * collapse() restores buttonParams, the saved corner radius, the label and the lazily computed
 * cap. The expanded flag is shared with MaxWidthButton.onMeasure, which caps the button width only
 * while collapsed.
 */
package com.quarolor.android.safe.button.module;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.quarolor.android.safe.button.module.behavior.StickyScrollBehavior;
import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.ui.button.ButtonAttrs;
import app.ui.button.sticky.StickyMaxWidthProvider;

import androidx.constraintlayout.widget.ConstraintSet;
import app.helpers.AppExtensionsKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class StickyButtonModule extends ConstraintLayout implements CoordinatorLayout.AttachedBehavior {
    /**
     * Shared collapsed layout for the button: full width, content height, margins from dimen
     * resources and gravity 1, which is Gravity.CENTER_HORIZONTAL.
     */
    public final FrameLayout.LayoutParams buttonParams;
    public final StickyScrollBehavior behavior;
    /**
     * Lazy holder for the collapsed container width cap; StickyMaxWidthProvider receives this view
     * and runs only on the first getBtnContainerMaxWidth call, which first happens in collapse().
     */
    public final Lazy btnContainerMaxWidth$delegate;
    public ButtonStyle style;
    /**
     * Set once in the constructor; every accessor checks it for null and throws
     * UninitializedPropertyAccessException before use.
     */
    public StickyButtonModule.MaxWidthButton button;
    /**
     * Corner radius the styled button had when it was built; expand() sets the radius to 0 and
     * collapse() puts this value back.
     */
    public int cornerRadius;
    /**
     * Read by MaxWidthButton.onMeasure; true between expand() and collapse(), and it can also be
     * set directly through setExpanded$button_release.
     */
    public boolean expanded;
    /**
     * Mirrors whether the last pagination label was non-null; expand() and collapse() change the
     * label's visibility only when this is true, so collapse() never shows an absent label.
     */
    public boolean paginationVisible;
    /**
     * Created on the first findCachedView call.
     */
    public HashMap viewCache;

    public StickyButtonModule(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // This instance is the collapsed layout, and
        // collapse() reapplies it, so these margins come back on every collapse.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.safe_button_module_left);
        params.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.safe_button_module_right);
        params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.safe_button_module_top);
        params.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.safe_button_module_bottom);
        boolean enabled = true;
        params.gravity = 1;
        this.buttonParams = params;
        this.style = ButtonStyle.DEFAULT_MAIN;
        this.btnContainerMaxWidth$delegate = kotlin.LazyKt.lazy(new StickyMaxWidthProvider(this));
        this.behavior = new StickyScrollBehavior();
        // Inflation has to come before the attribute block and the buttonsContainer lookup,
        // because setPaginationLabel and findCachedView search the inflated children.
        View.inflate(this.getContext(), R.layout.sticky_btn_module, this);
        CharSequence text;
        if (attributeSet != null) {
            // Indices are positions in ButtonAttrs.enabledAttrs as this code reads them: 0
            // enabled, 1 style, 2 pagination label, 3 button text.
            TypedArray array = this.getContext().obtainStyledAttributes(attributeSet, ButtonAttrs.enabledAttrs, 0, 0);
            try {
                // A missing style attribute falls back to the DEFAULT_MAIN ordinal 0; a value of 2
                // picks DEFAULT_ALTERNATE, and anything outside 0 to 3 throws
                // ArrayIndexOutOfBoundsException on the next line.
                int styleIndex = array.getInt(1, this.style.ordinal());
                this.style = ButtonStyle.values()[styleIndex];
                enabled = array.getBoolean(0, true);
                text = array.getText(3);
                // Without this attribute setPaginationLabel is not called, so the label keeps its
                // inflated state and paginationVisible stays false.
                if (array.hasValue(2)) {
                    this.setPaginationLabel(array.getString(2));
                }
            } finally {
                // Recycled in finally so the TypedArray is released even when reading an attribute
                // throws.
                array.recycle();
            }
        } else {
            // Without attributes the button gets no text, stays enabled and uses DEFAULT_MAIN.
            text = null;
        }

        Context buttonContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(buttonContext, "context");
        int attrRes = this.style.getAttrRes();
        // The style comes only from the ButtonStyle theme attribute; the module's own XML
        // attributes are not passed to the button.
        StickyButtonModule.MaxWidthButton newButton = new StickyButtonModule.MaxWidthButton(buttonContext, null, attrRes);
        // Uses the same buttonParams object that collapse() reapplies.
        newButton.setLayoutParams(this.buttonParams);
        newButton.setEnabled(enabled);
        newButton.setText(text);
        newButton.setId(R.id.primaryButton);
        this.button = newButton;
        FrameLayout container = (FrameLayout) this.findCachedView(R.id.buttonsContainer);
        StickyButtonModule.MaxWidthButton button = this.button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        container.addView(button);
        MaterialButton materialButton = this.button;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        // Read after the style is applied, so collapse() can restore the styled radius after
        // expand() has zeroed it.
        this.cornerRadius = materialButton.getCornerRadius();
        // Falls back to the theme's colorSurface only when no background was set and the layout
        // editor is not rendering the view.
        if (this.getBackground() == null && !this.isInEditMode()) {
            Context backgroundContext = this.getContext();
            Intrinsics.checkNotNullExpressionValue(backgroundContext, "context");
            this.setBackgroundColor(AppExtensionsKt.getColorFromAttributes(backgroundContext, R.attr.colorSurface));
        }

    }

    private final int getBtnContainerMaxWidth() {
        return ((Number) this.btnContainerMaxWidth$delegate.getValue()).intValue();
    }

    /**
     * Clones the current constraints, changes only the max width of buttonsContainer and applies
     * them back, then requests a new layout so the width takes effect.
     */
    private final void setContainerMaxWidth(int maxWidth) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.constrainMaxWidth(R.id.buttonsContainer, maxWidth);
        constraintSet.applyTo(this);
        this.setConstraintSet(null);
        this.requestLayout();
    }

    @Override
    public CoordinatorLayout.Behavior<StickyButtonModule> getBehavior() {
        return this.behavior;
    }

    /**
     * Accessor that MaxWidthButton uses to decide whether to cap its width.
     */
    public final boolean getExpanded$button_release() {
        return this.expanded;
    }

    /**
     * Returns null when no tvPagination view is found.
     */
    public CharSequence getPaginationLabel() {
        TextView pagination = (TextView) this.findCachedView(R.id.tvPagination);
        CharSequence label;
        if (pagination != null) {
            label = pagination.getText();
        } else {
            label = null;
        }

        return label;
    }

    public final CharSequence getText() {
        Button button = this.button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        return button.getText();
    }

    /**
     * Returns the module to its collapsed look; the container cap is computed here through the
     * lazy delegate on the first call, and expanded is cleared last.
     */
    public final void collapse() {
        Button button = this.button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        button.setLayoutParams(this.buttonParams);
        MaterialButton materialButton = this.button;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        materialButton.setCornerRadius(this.cornerRadius);
        if (this.paginationVisible) {
            TextView pagination = (TextView) this.findCachedView(R.id.tvPagination);
            if (pagination != null) {
                pagination.setVisibility(View.VISIBLE);
            }
        }

        this.setContainerMaxWidth(this.getBtnContainerMaxWidth());
        this.requestLayout();
        this.expanded = false;
    }

    /**
     * Stretches the button across the module with fresh params that carry no margins, so
     * buttonParams stays untouched for collapse(), and with square corners.
     */
    public final void expand() {
        Button button = this.button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MaterialButton materialButton = this.button;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        materialButton.setCornerRadius(0);
        if (this.paginationVisible) {
            TextView pagination = (TextView) this.findCachedView(R.id.tvPagination);
            if (pagination != null) {
                // The hidden label gives its space to the button.
                pagination.setVisibility(View.GONE);
            }
        }

        // -1 replaces the collapsed cap on buttonsContainer, and expanded becomes true so that
        // MaxWidthButton stops capping its own width as well.
        this.setContainerMaxWidth(-1);
        this.requestLayout();
        this.expanded = true;
    }

    // Looks up views by id once and keeps them for later calls
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        // A null result is stored too, but get() then returns null again, so a missing view is
        // looked up anew on each call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Button button = this.button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        button.setEnabled(enabled);
    }

    public final void setExpanded$button_release(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        Button button = this.button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        button.setOnClickListener(listener);
    }

    /**
     * A non-null label is shown and sets paginationVisible; null hides the view with GONE and
     * clears the flag, so later expand() and collapse() calls leave it hidden.
     */
    public void setPaginationLabel(CharSequence label) {
        TextView labelView = (TextView) this.findCachedView(R.id.tvPagination);
        if (labelView != null) {
            labelView.setText(label);
        }

        TextView pagination = (TextView) this.findCachedView(R.id.tvPagination);
        if (pagination != null) {
            AppExtensionsKt.setVisibleOrGone(pagination, label != null);
        }

        this.paginationVisible = label != null;
    }

    public final void setText(CharSequence text) {
        Button button = this.button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button");
            throw null;
        }

        button.setText(text);
    }

    public final class MaxWidthButton extends MaterialButton {
        /**
         * Tablet width limit in pixels from safe_tablet_maxWidth, read when each button is built.
         */
        public final int maxWidth = getResources().getDimensionPixelSize(R.dimen.safe_tablet_maxWidth);

        public MaxWidthButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
            // The attributeSet argument is ignored; styling comes from defStyleAttr alone.
            super(context, null, defStyleAttr);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        // Caps the width at the tablet maximum unless the module is expanded
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: with maxWidth 600 and a 1200 px spec while collapsed, the button is
            // measured at 600 with the same spec mode; a 500 px spec, or any spec while expanded,
            // passes unchanged.
            if (View.MeasureSpec.getSize(widthMeasureSpec) > maxWidth && !StickyButtonModule.this.getExpanded$button_release()) {
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
