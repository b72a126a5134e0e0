/*
 * Extends the Material text input layout with a placeholder text view that sits inside the input
 * frame and is shown only while the edit text is empty and a placeholder is set. The superclass
 * constructor builds the input frame, and this constructor then adds the placeholder to it. When
 * an EditText is added later, its compound paddings are copied to the placeholder and a text
 * watcher drives the placeholder's visibility. While a placeholder is set, the floating hint is
 * held fully collapsed with hint animation off. updateLabelState recolors the hint from the
 * enabled state.
 */
package com.google.android.material.textfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.helpers.AppExtensionsKt;
import app.security.device.TextWatcherAdapter;

import kotlin.jvm.functions.Function1;
import com.google.android.material.internal.CollapsingTextHelper;

import kotlin.Unit;
import androidx.appcompat.widget.AppCompatTextView;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.NoSuchElementException;

@SuppressLint("RestrictedApi")
public final class SafeTextInputLayout extends TextInputLayout {
    /**
     * Starts GONE; becomes VISIBLE only when the field text is empty and placeholder is non-null,
     * the same rule applied in the text watcher and in setPlaceholder.
     */
    public final TextView placeholderView;
    /**
     * Hint color while the layout is enabled; read from a theme attribute at runtime, and from a
     * fixed color resource in the layout editor, where isInEditMode is true.
     */
    public final ColorStateList backupColors;
    /**
     * Hint color while disabled, and also the placeholder's text color whether or not the layout
     * is enabled.
     */
    public final ColorStateList disabledColors;
    /**
     * Null means no placeholder, so the hint behaves as in the superclass; the text watcher reads
     * this field on every change.
     */
    public CharSequence placeholder;

    public SafeTextInputLayout(Context context, AttributeSet attributeSet) {
        // The superclass must run first so that its input frame exists before getInputFrame looks
        // it up below.
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.placeholderView = new AppCompatTextView(context, null);
        ColorStateList verify;
        if (!isInEditMode()) {
            verify = AppExtensionsKt.getColorListFromAttrs(context, com.quarolor.answer.R.attr.colorContentBackup);
        } else {
            // ThreadLocal<TypedValue> typedValueCache = AppCompatResources.TL_TYPED_VALUE (private in the library)
            verify = context.getColorStateList(com.quarolor.answer.R.color.safe_content_backup);
        }
        this.backupColors = verify;
        ColorStateList verify2;
        if (!isInEditMode()) {
            verify2 = AppExtensionsKt.getColorListFromAttrs(context, com.quarolor.answer.R.attr.colorContentDisabled);
        } else {
            // ThreadLocal<TypedValue> typedValueCache = AppCompatResources.TL_TYPED_VALUE (private in the library)
            verify2 = context.getColorStateList(com.quarolor.answer.R.color.safe_content_disabled);
        }
        this.disabledColors = verify2;
        this.placeholderView.setVisibility(View.GONE);
        this.placeholderView.setTextAppearance(com.quarolor.answer.R.style.TextAppearance_Safe_Body_Normal_Light);
        this.placeholderView.setTextColor(this.disabledColors);
        this.placeholderView.setGravity(Gravity.CENTER_VERTICAL);
        // Added before any EditText exists; if the layout has no FrameLayout child, getInputFrame
        // throws NoSuchElementException here.
        getInputFrame().addView(this.placeholderView);
    }

    // The first direct FrameLayout child is the frame that holds the input field.
    private final FrameLayout getInputFrame() {
        Intrinsics.checkNotNullParameter(this, "$this$children");
        // Lazily maps indices 0 until getChildCount() to child views, so the filter stops at the
        // first FrameLayout instead of scanning every child.
        Sequence<View> children = SequencesKt.map(CollectionsKt.asSequence(RangesKt.until(0, getChildCount())), i -> getChildAt(i));
        FrameLayoutPredicate predicate = FrameLayoutPredicate.INSTANCE;
        Intrinsics.checkNotNullParameter(children, "$this$filter");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        Sequence<View> filtered = SequencesKt.filter(children, predicate);
        Intrinsics.checkNotNullParameter(filtered, "$this$first");
        java.util.Iterator<View> iterator = filtered.iterator();
        if (iterator.hasNext()) {
            return (FrameLayout) iterator.next();
        }
        throw new NoSuchElementException("Sequence is empty.");
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "child");
        Intrinsics.checkNotNullParameter(layoutParams, "params");
        // The superclass places the child first and, for an EditText, sets this.editText, which
        // the branch below reads.
        super.addView(view, i, layoutParams);
        if (view instanceof EditText) {
            TextView placeholderTextView = this.placeholderView;
            Intrinsics.checkNotNullExpressionValue(this.editText, "editText");
            EditText editText = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText, "editText");
            EditText editText2 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText2, "editText");
            EditText editText3 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText3, "editText");
            // Copying the EditText's compound paddings, which include room for any drawables,
            // lines the placeholder text up with where typed text begins.
            placeholderTextView.setPadding(editText.getCompoundPaddingLeft(), editText2.getCompoundPaddingTop(), editText3.getCompoundPaddingRight(), this.editText.getCompoundPaddingBottom());
            EditText editText4 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText4, "editText");
            // Runs after every text change: with placeholder "Name", an empty field shows the
            // placeholder, and typing "a" hides it.
            Function1<String, Unit> watcher = text -> {
                // keeps the placeholder visible only while the field is empty
                placeholderView.setVisibility(text.length() == 0 && placeholder != null ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            };
            Intrinsics.checkNotNullParameter(editText4, "$this$afterTextChanged");
            Intrinsics.checkNotNullParameter(watcher, "watcher");
            editText4.addTextChangedListener(new TextWatcherAdapter(watcher));
        }
    }

    public final CharSequence getPlaceholder$textfield_release() {
        return this.placeholder;
    }

    public final TextView getPlaceholderTextView$textfield_release() {
        return this.placeholderView;
    }

    /**
     * Only the collapsed, floating state of the hint gets this typeface; the expanded hint keeps
     * its own.
     */
    public final void setHintCollapsedTypeface(Typeface typeface) {
        CollapsingTextHelper helper = this.collapsingTextHelper;
        Intrinsics.checkNotNullExpressionValue(helper, "this.collapsingTextHelper");
        helper.setCollapsedTypeface(typeface);
    }

    /**
     * Needs an EditText to have been added already, since the not-null check on editText throws
     * otherwise.
     */
    public final void setPlaceholder$textfield_release(CharSequence charSequence) {
        this.placeholder = charSequence;
        TextView placeholderTextView = this.placeholderView;
        EditText editText = this.editText;
        Intrinsics.checkNotNullExpressionValue(editText, "editText");
        CharSequence text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "editText.text");
        // Applies the visibility rule now, so a new placeholder shows without waiting for the next
        // keystroke.
        placeholderTextView.setVisibility(text.length() == 0 && charSequence != null ? View.VISIBLE : View.GONE);
        setHintAnimationEnabled(charSequence == null);
        if (charSequence != null) {
            this.placeholderView.setText(charSequence);
            CollapsingTextHelper helper = this.collapsingTextHelper;
            Intrinsics.checkNotNullExpressionValue(helper, "collapsingTextHelper");
            // Fraction 1.0 is the fully collapsed hint, leaving the field area to the placeholder
            // text; hint animation was switched off just above for as long as a placeholder is
            // set.
            helper.setExpansionFraction(1.0f);
        } else {
            EditText editText2 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText2, "editText");
            CharSequence text2 = editText2.getText();
            Intrinsics.checkNotNullExpressionValue(text2, "editText.text");
            // Clearing the placeholder expands the hint back into the field (fraction 0.0) only if
            // the field is empty and unfocused; otherwise the hint stays collapsed above the text
            // or focus.
            if (text2.length() == 0 && !this.editText.hasFocus()) {
                CollapsingTextHelper helper2 = this.collapsingTextHelper;
                Intrinsics.checkNotNullExpressionValue(helper2, "collapsingTextHelper");
                helper2.setExpansionFraction(0.0f);
            }
        }
    }

    @Override
    public void updateLabelState(boolean z) {
        // Without a placeholder, the superclass decides the hint's expansion as usual.
        if (this.placeholder == null) {
            super.updateLabelState(z);
        } else {
            // With a placeholder the superclass is skipped, and the collapse is posted to the
            // view's message queue, so it runs after the current call returns rather than inside
            // it.
            post(new Runnable() {
                @Override
                public final void run() {
                    CollapsingTextHelper helper = SafeTextInputLayout.this.collapsingTextHelper;
                    Intrinsics.checkNotNullExpressionValue(helper, "collapsingTextHelper");
                    helper.setExpansionFraction(1.0f);
                }
            });
        }
        // Runs on both paths, so enabling or disabling the layout recolors the hint on the next
        // label update; giving both states the same list keeps the collapsed and expanded hint one
        // color.
        ColorStateList colors = isEnabled() ? this.backupColors : this.disabledColors;
        CollapsingTextHelper helper = this.collapsingTextHelper;
        Intrinsics.checkNotNullExpressionValue(helper, "collapsingTextHelper");
        helper.setCollapsedTextColor(colors);
        CollapsingTextHelper helper2 = this.collapsingTextHelper;
        Intrinsics.checkNotNullExpressionValue(helper2, "collapsingTextHelper");
        helper2.setExpandedTextColor(colors);
    }
    // Matches the frame layout among the children (the frame that holds the input field).
    public static final class FrameLayoutPredicate extends kotlin.jvm.internal.Lambda<Boolean> implements Function1<Object, Boolean> {
        /**
         * Holds no state, so one shared instance serves every lookup.
         */
        public static final FrameLayoutPredicate INSTANCE = new FrameLayoutPredicate();

        public FrameLayoutPredicate() {
            // Arity 1 marks this as a single-argument predicate.
            super(1);
        }

        @Override
        public Boolean invoke(Object obj) {
            return Boolean.valueOf(obj instanceof FrameLayout);
        }
    }
}
