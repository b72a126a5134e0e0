package com.google.android.material.textfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.helpers.AppExtensionsKt;
import app.core.lib.ui.textfield.AfterTextChangedWatcher;

import d.d.a.c.b0.s;
import d.d.a.c.r.c;

import e0.b.d.a.a;
import e0.b.i.w;
import e0.h.j.r;

import i0.q.c.j;
import i0.v.b;
import i0.v.b$a;

import java.util.NoSuchElementException;

@SuppressLint("RestrictedApi")
public final class SafeTextInputLayout extends TextInputLayout {
    public final TextView placeholderView;
    public final ColorStateList backupColors;
    public final ColorStateList disabledColors;
    public CharSequence placeholder;

    public SafeTextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        j.e(context, "context");
        this.placeholderView = new w(context, null);
        ColorStateList verify;
        if (!isInEditMode()) {
            verify = AppExtensionsKt.getColorStateListQuiet(context, com.quarolor.answer.R.attr.colorContentBackup);
        } else {
            ThreadLocal<TypedValue> typedValueCache = a.a;
            verify = context.getColorStateList(com.quarolor.answer.R.color.safe_content_backup);
        }
        this.backupColors = verify;
        ColorStateList verify2;
        if (!isInEditMode()) {
            verify2 = AppExtensionsKt.getColorStateListQuiet(context, com.quarolor.answer.R.attr.colorContentDisabled);
        } else {
            ThreadLocal<TypedValue> typedValueCache = a.a;
            verify2 = context.getColorStateList(com.quarolor.answer.R.color.safe_content_disabled);
        }
        this.disabledColors = verify2;
        this.placeholderView.setVisibility(8);
        this.placeholderView.setTextAppearance(com.quarolor.answer.R.style.TextAppearance_Safe_Body_Normal_Light);
        this.placeholderView.setTextColor(this.disabledColors);
        this.placeholderView.setGravity(16);
        getInputFrame().addView(this.placeholderView);
    }

    // The first direct FrameLayout child is the frame that holds the input field.
    private final FrameLayout getInputFrame() {
        j.f(this, "$this$children");
        r children = new r(this);
        SafeTextInputLayout$a predicate = SafeTextInputLayout$a.f;
        j.e(children, "$this$filter");
        j.e(predicate, "predicate");
        b filtered = new b(children, true, predicate);
        j.e(filtered, "$this$first");
        b$a iterator = new b$a(filtered);
        if (iterator.hasNext()) {
            return (FrameLayout) iterator.next();
        }
        throw new NoSuchElementException("Sequence is empty.");
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        j.e(view, "child");
        j.e(layoutParams, "params");
        super.addView(view, i, layoutParams);
        if (view instanceof EditText) {
            TextView placeholderTextView = this.placeholderView;
            j.d(this.editText, "editText");
            EditText editText = this.editText;
            j.d(editText, "editText");
            EditText editText2 = this.editText;
            j.d(editText2, "editText");
            EditText editText3 = this.editText;
            j.d(editText3, "editText");
            placeholderTextView.setPadding(editText.getCompoundPaddingLeft(), editText2.getCompoundPaddingTop(), editText3.getCompoundPaddingRight(), this.editText.getCompoundPaddingBottom());
            EditText editText4 = this.editText;
            j.d(editText4, "editText");
            s watcher = new s(this);
            j.e(editText4, "$this$afterTextChanged");
            j.e(watcher, "watcher");
            editText4.addTextChangedListener(new AfterTextChangedWatcher(watcher));
        }
    }

    public final CharSequence getPlaceholder$textfield_release() {
        return this.placeholder;
    }

    public final TextView getPlaceholderTextView$textfield_release() {
        return this.placeholderView;
    }

    public final void setHintCollapsedTypeface(Typeface typeface) {
        c helper = this.collapsingTextHelper;
        j.d(helper, "this.collapsingTextHelper");
        helper.o(typeface);
    }

    public final void setPlaceholder$textfield_release(CharSequence charSequence) {
        this.placeholder = charSequence;
        TextView placeholderTextView = this.placeholderView;
        EditText editText = this.editText;
        j.d(editText, "editText");
        CharSequence text = editText.getText();
        j.d(text, "editText.text");
        placeholderTextView.setVisibility(text.length() == 0 && charSequence != null ? 0 : 8);
        setHintAnimationEnabled(charSequence == null);
        if (charSequence != null) {
            this.placeholderView.setText(charSequence);
            c helper = this.collapsingTextHelper;
            j.d(helper, "collapsingTextHelper");
            helper.q(1.0f);
        } else {
            EditText editText2 = this.editText;
            j.d(editText2, "editText");
            CharSequence text2 = editText2.getText();
            j.d(text2, "editText.text");
            if (text2.length() == 0 && !this.editText.hasFocus()) {
                c helper2 = this.collapsingTextHelper;
                j.d(helper2, "collapsingTextHelper");
                helper2.q(0.0f);
            }
        }
    }

    @Override
    public void y(boolean z) {
        if (this.placeholder == null) {
            z(z, false);
        } else {
            post(new Runnable() {
                @Override
                public final void run() {
                    c helper = SafeTextInputLayout.this.collapsingTextHelper;
                    j.d(helper, "collapsingTextHelper");
                    helper.q(1.0f);
                }
            });
        }
        ColorStateList colors = isEnabled() ? this.backupColors : this.disabledColors;
        c helper = this.collapsingTextHelper;
        j.d(helper, "collapsingTextHelper");
        helper.m(colors);
        c helper2 = this.collapsingTextHelper;
        j.d(helper2, "collapsingTextHelper");
        helper2.p(colors);
    }
}
