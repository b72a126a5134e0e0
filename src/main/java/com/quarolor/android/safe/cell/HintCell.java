package com.quarolor.android.safe.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;

import app.ui.cell.value.IconCellAttrs;

import java.util.HashMap;

/**
 * A ConstraintLayout that shows one hint text whose color follows the current Mode.
 */
final public class HintCell extends ConstraintLayout {
    public Mode mode = Mode.NORMAL;

    public HintCell(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflate before the attributes are read, because setMode and setText look up R.id.hint.
        inflate(context, R.layout.view_hint_cell, this);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, IconCellAttrs.baseAttrs, 0, 0);
            // index 0 holds the mode, index 1 the text
            setMode(Mode.values()[a.getInt(0, mode.ordinal())]);
            setText(a.getString(1));
            a.recycle();
        }
    }

    /**
     * The mode is used to select the color for the hint text. Select the one that matches the status of the information.
     */
    public enum Mode {
        /** Normal information */
        NORMAL(R.attr.colorContentBackup),
        /** Information about anything that is disabled */
        DISABLED(R.attr.colorContentDisabled),
        /** Information about anything that succeeded */
        SUCCESS(R.attr.colorPositiveBase),
        /** Information about anything that is in a state of error */
        ERROR(R.attr.colorNegativeBase);

        private final int colorAttr;

        Mode(final int colorAttr) {
            this.colorAttr = colorAttr;
        }

        /**
         * Color attribute of this mode, applied to the hint text.
         */
        public final int getColorAttr$cell_release() {
            return colorAttr;
        }
    }

    public final Mode getMode() {
        return mode;
    }

    public final CharSequence getText() {
        TextView hint = (TextView) this._$_findCachedViewById(R.id.hint);
        return hint.getText();
    }

    public final void setMode(final Mode value) {
        mode = value;
        final boolean inEditMode = isInEditMode();
        // In edit mode the mode is still stored, but the color lookup is skipped.
        if (!inEditMode) {
            TextView hint = (TextView) this._$_findCachedViewById(R.id.hint);
            Context ctx = getContext();
            hint.setTextColor(AppExtensionsKt.getColorFromAttributes(ctx, value.getColorAttr$cell_release()));
        }
    }

    public final void setText(CharSequence value) {
        TextView hint = (TextView)this._$_findCachedViewById(R.id.hint);
        hint.setText(value);
    }

    public final void setText(int resId) {
        // Resolved with getText rather than getString, so styled spans in the resource are kept.
        this.setText(this.getResources().getText(resId));
    }

    public HashMap _$_findViewCache;

    /**
     * A miss is stored as null, and null is treated as a miss, so an absent id is searched again
     * on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
