/*
 * Provides an abstract, display-only badge built on a Material button: it cannot take focus or
 * clicks, draws its icon at a fixed dimension size, and reports itself to accessibility services
 * as a plain TextView. The gap between icon and text is kept in step with the content: the
 * constructor applies it once, a text watcher reapplies it after every text change, and
 * setIcon(Drawable) reapplies it after each icon change. The color, icon and icon tint setters
 * take resource ids and hand them to the button's resource-based setters.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.quarolor.answer.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class BadgeButton extends MaterialButton implements BadgeApi {
    /**
     * Field initializers run after the superclass constructor returns and before the body of the
     * three-argument constructor, so both sizes are loaded by the time setIconSize and
     * updateIconPadding use them there.
     */
    public final int badgeIconSize = getResources().getDimensionPixelSize(R.dimen.safe_badge_icon_size);
    public final int badgeIconPadding = getResources().getDimensionPixelSize(R.dimen.safe_badge_icon_padding);

    public BadgeButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The superclass fills in the node first; only the class name is then replaced with the one
     * from getAccessibilityClassName.
     */
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkParameterIsNotNull(accessibilityNodeInfo, "info");
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(getAccessibilityClassName());
    }

    public String getAccessibilityClassName() {
        String name = TextView.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "TextView::class.java.name");
        return name;
    }

    /**
     * Resolves the color resource id into a ColorStateList through the current context and applies
     * it as the background tint.
     */
    public final void setColor(int i) {
        Context context = getContext();
        setBackgroundTintList(context.getColorStateList(i));
    }

    public final void setIcon(int i) {
        setIconResource(i);
    }

    public final void setIconTint(int i) {
        setIconTintResource(i);
    }

    /**
     * Padding is recomputed after the icon is stored, because adding or removing an icon changes
     * whether the gap applies.
     */
    public void setIcon(Drawable drawable) {
        super.setIcon(drawable);
        updateIconPadding();
    }

    public BadgeButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setFocusable(false);
        setClickable(false);
        setIconSize(this.badgeIconSize);
        updateIconPadding();
        // Only afterTextChanged acts, so padding follows the final text; e.g. clearing the text
        // while an icon is shown drops the icon padding to 0.
        addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                updateIconPadding();
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    // Padding between icon and text only applies when both are shown
    public final void updateIconPadding() {
        CharSequence text = getText();
        // Null and zero-length text both count as no text; text made only of spaces still counts
        // as text.
        boolean hasText = text != null && text.length() != 0;
        if (hasText && getIcon() != null) {
            setIconPadding(this.badgeIconPadding);
        } else {
            setIconPadding(0);
        }
    }
}
