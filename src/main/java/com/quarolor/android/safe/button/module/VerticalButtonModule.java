/*
 * Builds a two-button vertical module. The constructor inflates vertical_btn_module and reads the
 * top and bottom style, enabled state and text, plus an optional pagination label, from XML. It
 * then makes both buttons through createButton and adds them to buttonsContainer, top first. Each
 * button's click goes to a VerticalButtonClickListener built with an index, 0 for top and 1 for
 * bottom, and with this module, whose TopBottomClickListener is stored through setOnClickListener.
 * A BottomAnchoredModuleBehavior is handed to CoordinatorLayout through getBehavior, and the style
 * fields must be set before createButton runs.
 */
package com.quarolor.android.safe.button.module;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quarolor.android.safe.button.module.behavior.BottomAnchoredModuleBehavior;
import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.ui.button.PlainButton;
import app.ui.button.ButtonAttrs;

import app.helpers.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import unnamed.VerticalButtonClickListener;

public final class VerticalButtonModule extends ConstraintLayout implements CoordinatorLayout.AttachedBehavior {
    /**
     * Styles used when XML gives none: the main style on top and the alternate style below.
     */
    public static final ButtonStyle DEFAULT_TOP_BUTTON_STYLE = ButtonStyle.DEFAULT_MAIN;
    public static final ButtonStyle DEFAULT_BOTTOM_BUTTON_STYLE = ButtonStyle.DEFAULT_ALTERNATE;
    /**
     * Returned from getBehavior for CoordinatorLayout to attach.
     */
    public final BottomAnchoredModuleBehavior<VerticalButtonModule> behavior;
    public ButtonStyle bottomStyle;
    public Button bottomButton;
    /**
     * Null until setOnClickListener is called; getOnClickListener returns it as is.
     */
    public VerticalButtonModule.TopBottomClickListener listener;
    public ButtonStyle topStyle;
    public Button topButton;
    /**
     * Created on the first findCachedView call.
     */
    public HashMap viewCache;

    public VerticalButtonModule(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.behavior = new BottomAnchoredModuleBehavior<>();
        // Fields and locals start at the defaults; the locals supply the fallback ordinals when
        // attributes are read.
        ButtonStyle defaultTopStyle = this.topStyle = DEFAULT_TOP_BUTTON_STYLE;
        ButtonStyle defaultBottomStyle = this.bottomStyle = DEFAULT_BOTTOM_BUTTON_STYLE;
        // Must come before setPaginationLabel and the container lookups, which search the inflated
        // children.
        View.inflate(this.getContext(), R.layout.vertical_btn_module, this);
        // Falls back to colorSurface only when no background is set and the layout editor is not
        // rendering the view.
        if (this.getBackground() == null && !this.isInEditMode()) {
            Context backgroundContext = this.getContext();
            Intrinsics.checkNotNullExpressionValue(backgroundContext, "context");
            this.setBackgroundColor(AppExtensionsKt.getColorFromAttributes(backgroundContext, R.attr.colorSurface));
        }

        boolean topEnabled;
        boolean bottomEnabled;
        CharSequence topText;
        CharSequence bottomText;
        if (attributeSet != null) {
            // Indices are positions in ButtonAttrs.textAttrs as read here: 0 bottom enabled, 1
            // bottom style, 2 bottom text, 3 pagination label, 4 top enabled, 5 top style, 6 top
            // text.
            TypedArray array = this.getContext().obtainStyledAttributes(attributeSet, ButtonAttrs.textAttrs, 0, 0);
            try {
                // A missing value keeps the default ordinal; a value of 3 selects
                // SEVERE_ALTERNATE, and one outside 0 to 3 throws ArrayIndexOutOfBoundsException,
                // for the top and bottom style alike.
                int topIndex = array.getInt(5, defaultTopStyle.ordinal());
                this.topStyle = ButtonStyle.values()[topIndex];
                int bottomIndex = array.getInt(1, defaultBottomStyle.ordinal());
                this.bottomStyle = ButtonStyle.values()[bottomIndex];
                topEnabled = array.getBoolean(4, true);
                bottomEnabled = array.getBoolean(0, true);
                topText = array.getText(6);
                bottomText = array.getText(2);
                if (array.hasValue(3)) {
                    this.setPaginationLabel(array.getString(3));
                }
            } finally {
                // Recycled in finally so the array is released even if a read throws.
                array.recycle();
            }
        } else {
            // Without attributes both buttons are enabled, have no text and keep the default
            // styles.
            topEnabled = true;
            bottomEnabled = true;
            topText = null;
            bottomText = null;
        }

        // Runs only after the style fields are settled, because createButton reads topStyle and
        // bottomStyle.
        this.topButton = this.createButton(true, null, topEnabled, topText);
        this.bottomButton = this.createButton(false, null, bottomEnabled, bottomText);
        LinearLayout container = (LinearLayout) this.findCachedView(R.id.buttonsContainer);
        Button button = this.topButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topButton");
            throw null;
        }

        // The top button is added first, so it is the container's first child.
        container.addView(button);
        container = (LinearLayout) this.findCachedView(R.id.buttonsContainer);
        button = this.bottomButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomButton");
            throw null;
        }

        container.addView(button);
        button = this.topButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topButton");
            throw null;
        }

        // Index 0 marks the top button and 1 the bottom one; the listener also receives this
        // module.
        button.setOnClickListener(new VerticalButtonClickListener(0, this));
        button = this.bottomButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomButton");
            throw null;
        }

        button.setOnClickListener(new VerticalButtonClickListener(1, this));
    }

    /**
     * Picks topStyle for the top button and bottomStyle otherwise, so a null topStyle would also
     * fall back to bottomStyle. The button is built from that style's theme attribute, given the
     * module margins and an id, and returned without being attached.
     */
    public final PlainButton createButton(boolean isTop, AttributeSet attributeSet, boolean enabled, CharSequence text) {
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ButtonStyle topCandidate;
        if (isTop) {
            topCandidate = this.topStyle;
        } else {
            topCandidate = null;
        }

        ButtonStyle style;
        if (topCandidate != null) {
            style = topCandidate;
        } else {
            style = this.bottomStyle;
        }

        PlainButton button = new PlainButton(context, null, style.getAttrRes());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = button.getResources().getDimensionPixelSize(R.dimen.safe_button_module_left);
        params.rightMargin = button.getResources().getDimensionPixelSize(R.dimen.safe_button_module_right);
        params.topMargin = button.getResources().getDimensionPixelSize(R.dimen.safe_button_module_top);
        // Only the bottom button gets a bottom margin, from safe_vertical_module_bottom; the top
        // button adds no margin below itself.
        if (!isTop) {
            params.bottomMargin = button.getResources().getDimensionPixelSize(R.dimen.safe_vertical_module_bottom);
        }

        // Gravity 1 is Gravity.CENTER_HORIZONTAL.
        params.gravity = 1;
        button.setLayoutParams(params);
        button.setVisibility(View.VISIBLE);
        button.setEnabled(enabled);
        button.setText(text);
        int id;
        if (isTop) {
            id = R.id.topButton;
        } else {
            id = R.id.bottomButton;
        }

        button.setId(id);
        return button;
    }

    @Override
    public CoordinatorLayout.Behavior<VerticalButtonModule> getBehavior() {
        return this.behavior;
    }

    /**
     * Like every button accessor here, this throws UninitializedPropertyAccessException if the
     * button field is null.
     */
    public final boolean getBottomButtonEnabled() {
        Button button = this.bottomButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomButton");
            throw null;
        }

        return button.isEnabled();
    }

    public final CharSequence getBottomText() {
        Button button = this.bottomButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomButton");
            throw null;
        }

        return button.getText();
    }

    public final VerticalButtonModule.TopBottomClickListener getOnClickListener() {
        return this.listener;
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

    public final boolean getTopButtonEnabled() {
        Button button = this.topButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topButton");
            throw null;
        }

        return button.isEnabled();
    }

    public final CharSequence getTopText() {
        Button button = this.topButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topButton");
            throw null;
        }

        return button.getText();
    }

    // Looks up views by id once and keeps them for later calls
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        // A stored null reads back as null, so a missing view is searched for again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void setBottomButtonEnabled(boolean enabled) {
        Button button = this.bottomButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomButton");
            throw null;
        }

        button.setEnabled(enabled);
    }

    public final void setBottomText(CharSequence text) {
        Button button = this.bottomButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomButton");
            throw null;
        }

        button.setText(text);
    }

    /**
     * Replaces any earlier listener and accepts null; it takes a TopBottomClickListener rather
     * than a View.OnClickListener, so it does not override View.setOnClickListener.
     */
    public final void setOnClickListener(VerticalButtonModule.TopBottomClickListener listener) {
        this.listener = listener;
    }

    /**
     * A non-null label shows the label view and null hides it with GONE; unlike the sticky module,
     * no visibility flag is kept.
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

    }

    public final void setTopButtonEnabled(boolean enabled) {
        Button button = this.topButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topButton");
            throw null;
        }

        button.setEnabled(enabled);
    }

    public final void setTopText(CharSequence text) {
        Button button = this.topButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topButton");
            throw null;
        }

        button.setText(text);
    }

    /**
     * One callback per button, held in the module's listener field.
     */
    public interface TopBottomClickListener {
        void onBottomClick();

        void onTopClick();
    }
}
