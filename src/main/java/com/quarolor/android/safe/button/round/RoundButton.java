/*
 * A round, icon-only button built on a checkbox whose look follows its checked state. When
 * checked, it restores a saved background, background tint and icon tint. When unchecked, it shows
 * a cached oval inner-shadow ripple and a lazily built unchecked icon tint. The overridden tint
 * setters record each new tint in the saved fields but apply it only while checked, so callers may
 * set tints in either state. The view is measured square at a size picked from fixed dp keys, and
 * its icon is drawn centred at the size mapped to that key.
 */
package com.quarolor.android.safe.button.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.graphics.ColorUtils;

import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.shadow.ShadowConfig;
import app.shadow.ShadowView;
import app.ui.button.StateAttrs;
import app.ui.button.ButtonAttrs;
import app.ui.button.round.RadialShaderFactory;
import app.ui.button.round.DrawableHolderFactory;
import app.ui.button.round.DrawableHolder;
import app.ui.button.round.RoundTintProvider;
import d.a.c.a.shape.ShapeAppearance.CircleShape;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class RoundButton extends AppCompatCheckBox implements ShadowView {
    /**
     * Decides whether clicks toggle the checked state and whether accessibility reports a checkbox
     * or a plain button.
     */
    public boolean checkable;
    public boolean disabledClickable;
    /**
     * The checked look, captured by saveBackgroundState and put back by updateCheckedState.
     */
    public Drawable savedBackground;
    public ColorStateList savedBackgroundTint;
    public ColorStateList savedIconTint;
    public final int shadowRadius;
    public int sizeDp;
    /**
     * Keys are button sizes in dp and values are icon sizes, also converted as dp in onDraw. mapOf
     * keeps insertion order, so 64 is the first key and the default, and for example size 40 draws
     * a 20 dp icon.
     */
    public final Map<Integer, Integer> sizeToPixelMap = MapsKt.mapOf(new Pair<>(64, 32), new Pair<>(56, 28), new Pair<>(48, 24), new Pair<>(40, 20), new Pair<>(32, 20), new Pair<>(24, 16));
    public final Lazy uncheckedIconTintList$delegate = LazyKt.lazy(new RoundTintProvider(this, getContext()));
    /**
     * Holds the unchecked background once applyUncheckedState has built it, so it is built at most
     * once per button.
     */
    public final Lazy innerShadowDelegate$delegate = LazyKt.lazy(DrawableHolderFactory.INSTANCE);

    public RoundButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.safeRoundButtonStyle);
        this.sizeDp = ((Number) CollectionsKt.first(this.sizeToPixelMap.keySet())).intValue();
        this.shadowRadius = getResources().getDimensionPixelSize(R.dimen.safe_btn_round_shadow_radius);
        if (attributeSet != null) {
            // Attribute indices into ButtonAttrs.iconAttrs: 5 size, 3 icon, 4 icon tint, 0
            // checkable, 1 checked, 2 disabled-clickable.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, ButtonAttrs.iconAttrs, 0, 0);
            try {
                setSizeDp(obtainStyledAttributes.getInt(5, ((Number) CollectionsKt.first(this.sizeToPixelMap.keySet())).intValue()));
                if (obtainStyledAttributes.hasValue(3)) {
                    setIcon(obtainStyledAttributes.getDrawable(3));
                }
                // Captures the themed background before any unchecked look can replace it.
                saveBackgroundState();
                if (obtainStyledAttributes.hasValue(4)) {
                    setIconTint(obtainStyledAttributes.getColorStateList(4));
                }
                setCheckable(obtainStyledAttributes.getBoolean(0, false));
                // Checked defaults to the opposite of checkable, so a non-checkable button starts
                // checked and keeps the saved look. Calling updateCheckedState directly applies
                // the look even when the value has not changed.
                updateCheckedState(obtainStyledAttributes.getBoolean(1, !this.checkable));
                if (obtainStyledAttributes.hasValue(2)) {
                    setDisabledClickable(obtainStyledAttributes.getBoolean(2, false));
                }
            } finally {
                obtainStyledAttributes.recycle();
            }
        } else {
            saveBackgroundState();
        }
    }

    private final DrawableHolder getDrawableHolder() {
        return (DrawableHolder) this.innerShadowDelegate$delegate.getValue();
    }

    /**
     * Both dimensions are EXACTLY the button size, for example 48 dp becomes dpToPx(48) pixels.
     */
    private final int getMeasuredSpec() {
        // In edit mode dp values are used as pixels.
        return View.MeasureSpec.makeMeasureSpec(isInEditMode() ? this.sizeDp : AppExtensionsKt.dpToPx(this.sizeDp), View.MeasureSpec.EXACTLY);
    }

    /**
     * Returns the icon size for the current button size, falling back to the first value, 32, for
     * a size missing from the map.
     */
    public final int getSizePx() {
        Integer num = this.sizeToPixelMap.get(Integer.valueOf(this.sizeDp));
        return num != null ? num.intValue() : ((Number) CollectionsKt.first(this.sizeToPixelMap.values())).intValue();
    }

    private final ColorStateList getUncheckedIconTintList() {
        return (ColorStateList) this.uncheckedIconTintList$delegate.getValue();
    }

    public final void setIconTint(ColorStateList colorStateList) {
        setButtonTintList(colorStateList);
    }

    public final void setIconTintAttr(int i) {
        if (!isInEditMode()) {
            Context context = getContext();
            setIconTint(AppExtensionsKt.getColorListFromAttrs(context, i));
        }
    }

    /**
     * Sizes that are not keys of the map are ignored; for example, 36 leaves the current size in
     * place.
     */
    public final void setSizeDp(int i) {
        if (this.sizeToPixelMap.keySet().contains(Integer.valueOf(i))) {
            this.sizeDp = i;
            requestLayout();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        String className;
        if (this.checkable) {
            className = CompoundButton.class.getName();
        } else {
            className = Button.class.getName();
        }
        return className;
    }

    public final Drawable getIcon() {
        return getButtonDrawable();
    }

    public final ColorStateList getIconTint() {
        return getButtonTintList();
    }

    @Override
    public ShadowConfig getShadowConfig() {
        return new ShadowConfig(isChecked() ? this.shadowRadius : 0, 0, getResources().getDimensionPixelSize(R.dimen.safe_btn_round_shadow_offset_y), CircleShape.instance);
    }

    public final int getSizeDp() {
        return this.sizeDp;
    }

    public final void saveBackgroundState() {
        this.savedBackground = getBackground();
        this.savedBackgroundTint = getBackgroundTintList();
        this.savedIconTint = getIconTint();
    }

    /**
     * Becoming checkable while unchecked applies the unchecked look at once. Turning checkable off
     * changes nothing visible.
     */
    public final void setCheckable(boolean checkable) {
        if (this.checkable != checkable) {
            if (checkable && !isChecked()) {
                applyUncheckedState();
            }
            this.checkable = checkable;
        }
    }

    public final void setIconResource(int i) {
        setIcon(AppCompatResources.getDrawable(getContext(), i));
    }

    public final void setIconTintResource(int i) {
        Context context = getContext();
        setIconTint(context.getColorStateList(i));
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // Any text is replaced by an empty string, so the button only ever shows its icon.
        super.setText("", TextView.BufferType.NORMAL);
    }

    public final void updateCheckedState(boolean checked) {
        // Snapshot the checked look before leaving the checked state, because applyUncheckedState
        // overwrites the background and tints.
        if (isChecked()) {
            saveBackgroundState();
        }
        super.setChecked(checked);
        if (isChecked()) {
            ColorStateList colorStateList = this.savedIconTint;
            if (colorStateList != null) {
                // Goes through setButtonTintList, which stores the tint again and applies it now
                // that the button is checked.
                setIconTint(colorStateList);
            }
            Drawable drawable = this.savedBackground;
            if (drawable != null) {
                // The background is restored before its tint so the tint lands on the restored
                // drawable.
                setBackground(drawable);
                ColorStateList colorStateList2 = this.savedBackgroundTint;
                if (colorStateList2 != null) {
                    setBackgroundTintList(colorStateList2);
                    return;
                }
                return;
            }
            return;
        }
        applyUncheckedState();
    }

    @Override
    public int[] onCreateDrawableState(int i) {
        if (this.disabledClickable) {
            // Reserves one extra slot so mergeDrawableStates has room to add
            // StateAttrs.checkedState while disabledClickable is set.
            int[] onCreateDrawableState = super.onCreateDrawableState(i + 1);
            View.mergeDrawableStates(onCreateDrawableState, StateAttrs.checkedState);
            return onCreateDrawableState;
        }
        int[] onCreateDrawableState2 = super.onCreateDrawableState(i);
        return onCreateDrawableState2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the icon is drawn here. Example: a 48 dp button with
        // a 24 dp icon at density 2 gives 96 px and 48 px, so the icon is inset 24 px on each
        // side. In edit mode, dp values are used as pixels.
        Drawable icon = getIcon();
        if (icon != null) {
            icon.setState(getDrawableState());
            int sizePx = isInEditMode() ? getSizePx() : AppExtensionsKt.dpToPx(getSizePx());
            int height = (getHeight() - sizePx) / 2;
            int sizePx2 = isInEditMode() ? getSizePx() : AppExtensionsKt.dpToPx(getSizePx());
            int width = (getWidth() - sizePx2) / 2;
            icon.setBounds(width, height, sizePx2 + width, sizePx + height);
            icon.draw(canvas);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setChecked(isChecked());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setCheckable(this.checkable);
        accessibilityNodeInfo.setChecked(isChecked());
        accessibilityNodeInfo.setClassName(getAccessibilityClassName());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredSpec = getMeasuredSpec();
        // The parent's specs are ignored, so the button is always exactly its own square size.
        super.onMeasure(measuredSpec, measuredSpec);
    }

    public final void setBackgroundTintAttr(int i) {
        if (!isInEditMode()) {
            Context context = getContext();
            setBackgroundTintList(AppExtensionsKt.getColorListFromAttrs(context, i));
        }
    }

    @Override
    public void setBackgroundTintList(ColorStateList colorStateList) {
        // A null tint does not clear the saved one. While unchecked no tint is applied at all, so
        // the unchecked background stays untinted, and the saved tint returns on check.
        if (colorStateList != null) {
            this.savedBackgroundTint = colorStateList;
        }
        if (!isChecked()) {
            super.setBackgroundTintList(null);
        } else {
            super.setBackgroundTintList(colorStateList);
        }
    }

    public final void setBackgroundTintRes(int i) {
        setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(i)));
    }

    @Override
    public void setButtonTintList(ColorStateList colorStateList) {
        // The unchecked tint itself is never saved, so applying the unchecked look does not
        // overwrite the checked icon tint. While unchecked, any tint passed in is remembered but
        // replaced on screen by the unchecked tint.
        if (!Intrinsics.areEqual(colorStateList, getUncheckedIconTintList())) {
            this.savedIconTint = colorStateList;
        }
        if (!isChecked()) {
            colorStateList = getUncheckedIconTintList();
        }
        super.setButtonTintList(colorStateList);
    }

    @Override
    public void setChecked(boolean checked) {
        // Does nothing when the state is unchanged, so the snapshot and restore in
        // updateCheckedState run only on a real change.
        if (isChecked() != checked) {
            updateCheckedState(checked);
        }
    }

    @Override
    public void toggle() {
        // A button that is not checkable keeps its look when clicked.
        if (this.checkable) {
            super.toggle();
        }
    }

    /**
     * Dims the button to 0.35 alpha, the same as disabled, and refreshes the drawable state so
     * onCreateDrawableState adds or drops the extra state.
     */
    public final void setDisabledClickable(boolean disabledClickable) {
        this.disabledClickable = disabledClickable;
        setAlpha(isEnabled() && !this.disabledClickable ? 1.0f : 0.35f);
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Uses the same alpha rule as setDisabledClickable, so either flag alone dims the button.
        setAlpha(isEnabled() && !this.disabledClickable ? 1.0f : 0.35f);
    }

    public final void setIcon(Drawable drawable) {
        setButtonDrawable(drawable);
    }

    public final void applyUncheckedState() {
        // Clears the background tint; because the button is not checked at this point, this only
        // keeps the saved tint.
        setBackgroundTintList(null);
        // Theme colors are read only when the drawable is first built. In edit mode the background
        // is left unchanged and only the icon tint is switched.
        if (!isInEditMode()) {
            DrawableHolder innerShadowDrawableDelegate = getDrawableHolder();
            Context context = getContext();
            Drawable drawable = innerShadowDrawableDelegate.drawable;
            if (drawable == null) {
                int colorFromAttributes = AppExtensionsKt.getColorFromAttributes(context, R.attr.colorBackgroundDeep);
                int colorFromAttributes2 = AppExtensionsKt.getColorFromAttributes(context, R.attr.colorShadow);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Before API 26 the shadow color is blended over the deep background color so
                    // the gradient edge is opaque.
                    colorFromAttributes2 = ColorUtils.compositeColors(colorFromAttributes2, colorFromAttributes);
                }
                int[] iArr = {colorFromAttributes, colorFromAttributes2};
                ShapeDrawable shapeDrawable = new ShapeDrawable();
                shapeDrawable.setShape(new OvalShape());
                // A radial gradient stays the deep background color out to 65% of the radius, then
                // fades to the shadow color at the edge.
                shapeDrawable.setShaderFactory(new RadialShaderFactory(iArr, new float[]{0.65f, 1.0f}));
                float dimension = context.getResources().getDimension(R.dimen.safe_btn_round_dark_stroke_width);
                ShapeDrawable shapeDrawable2 = new ShapeDrawable(new OvalShape());
                Paint paint = shapeDrawable2.getPaint();
                paint.setColor(AppExtensionsKt.getColorFromAttributes(context, R.attr.colorDepthBorder));
                Paint paint2 = shapeDrawable2.getPaint();
                paint2.setStyle(Paint.Style.STROKE);
                Paint paint3 = shapeDrawable2.getPaint();
                paint3.setStrokeWidth(dimension);
                LayerDrawable layerDrawable = new LayerDrawable(new ShapeDrawable[]{shapeDrawable, shapeDrawable2});
                // The border layer is inset by half its stroke width plus one pixel so the stroke
                // is not clipped at the bounds; for example, a 3 px stroke gives an inset of 2.
                int i = (int) (dimension * 0.5f) + 1;
                layerDrawable.setLayerInset(1, i, i, i, i);
                ColorStateList colorListFromAttrs = AppExtensionsKt.getColorListFromAttrs(context, R.attr.colorContentMuted);
                // Wraps the gradient and border in a ripple colored by colorContentMuted, with no
                // separate mask.
                drawable = new RippleDrawable(colorListFromAttrs, layerDrawable, null);
                innerShadowDrawableDelegate.drawable = drawable;
            }
            setBackground(drawable);
        }
        // Because this list equals the unchecked tint, setButtonTintList applies it without
        // overwriting the saved checked icon tint.
        setIconTint(getUncheckedIconTintList());
    }
}
