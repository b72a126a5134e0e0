package com.google.android.material.textfield;

import android.widget.FrameLayout;

import i0.q.b.l;
import i0.q.c.k;

public final class SafeTextInputLayout$a extends k implements l<Object, Boolean> {
    public static final SafeTextInputLayout$a f = new SafeTextInputLayout$a();

    public SafeTextInputLayout$a() {
        super(1);
    }

    @Override
    public Boolean g(Object obj) {
        return Boolean.valueOf(obj instanceof FrameLayout);
    }
}
