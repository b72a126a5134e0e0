/*
 * Extends IconCell with a value text and an optional badge. valueText is stored and read through
 * ValueTextDelegate, which is built from three helper objects wrapping this cell. The badge setter
 * puts the badge view into the centered container and shows that container only while the value
 * text is empty. The color helpers act on the valueTextView that IconCell's layout provides.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.ui.badge.BadgeApi as CellBadge
import app.ui.cell.value.IconCell
import app.ui.cell.value.IconCellAttrs
import app.ui.cell.value.ValueTextDelegate
import app.ui.cell.value.ValueTextProvider as ValueTextGetter
import app.ui.cell.value.AutoSizeProvider as ValueTextNotifier
import app.ui.cell.value.HideBadgeContainer as ValueTextSetter
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.RoundBadge
import com.quarolor.answer.R

class IconValueCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IconCell(context, attrs, defStyleAttr) {

    var autoSizeEnabled: Boolean = true

    private val valueTextDelegate = ValueTextDelegate(
        ValueTextGetter(this),
        ValueTextSetter(this),
        ValueTextNotifier(this)
    )

    init {
        // Attributes are read by position in IconCellAttrs.iconSizeAttrs: 0 is auto-size, 1 is the
        // value text and 2 is the text color. Reordering that array changes what each index means.
        if (attrs != null) run {
            val ta = context.obtainStyledAttributes(attrs, IconCellAttrs.iconSizeAttrs, defStyleAttr, 0)

            this.autoSizeEnabled = ta.getBoolean(0, true)
            this.valueText = ta.getString(1)

            if (ta.hasValue(2)) {
                // The text color is changed only when the attribute is present; safe_neutral_300
                // is used if it cannot be resolved.
                findViewById<TextView>(R.id.valueTextView)!!
                    .setTextColor(ta.getColor(2, context.getColor(R.color.safe_neutral_300)))
            }
            ta.recycle()
        }

        // Making the cell focusable lets accessibility and key navigation stop on it as one unit.
        isFocusable = true
    }

    /**
     * Accessibility services see this class name rather than IconCell's.
     */
    override fun getAccessibilityClassName(): String = IconValueCell::class.java.name

    var valueText: CharSequence? by valueTextDelegate

    override var badge: CellBadge? = null
        set(value) {
            field = value

            // Copying the badge to a local value allows the smart cast in the null check.
            val badge = badge

            if (badge != null) {
                (field as? Badge)?.apply {
                    // Only Badge instances get the maximum width; other badge types keep their
                    // own.
                    setMaxWidth(this@IconValueCell.resources.getDimensionPixelSize(R.dimen.safe_badge_max_width))
                }

                // The centered badge container is shown only while there is no value text.
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.visibility =
                    if (valueText.isNullOrEmpty()) View.VISIBLE else View.GONE

                // The badge must be a View, otherwise this cast throws.
                val viewBadge = badge as View
                // The container is cleared first so that it holds at most one badge.
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.removeAllViews()
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.addView(viewBadge)

                // Size-20 round badges get equal margins on all four sides. The parameters are
                // reassigned so the view picks up the change.
                if (this.badge is RoundBadge && (this.badge as RoundBadge).size == RoundBadge.Size.SIZE_20) {
                    val badgeParams = viewBadge.layoutParams as ViewGroup.MarginLayoutParams
                    val margins = context.resources.getDimensionPixelSize(R.dimen.safe_round_badge_size_20_margins)
                    badgeParams.setMargins(margins, margins, margins, margins)
                    viewBadge.layoutParams = badgeParams
                }
            } else {
                // Setting the badge to null empties the container and hides it.
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.removeAllViews()
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.visibility = View.GONE
            }
        }

    /**
     * The colors are read live from the text view, so they reflect whichever color setter was
     * called last.
     */
    val valueTextColor: ColorStateList
        get() = findViewById<TextView>(R.id.valueTextView)!!.textColors

    fun setValueTextColor(@ColorRes colorRes: Int) {
        val valueTextView = findViewById<TextView>(R.id.valueTextView)!!
        val context = context
        // The color resource resolves to a single color, which replaces any per-state colors.
        valueTextView.setTextColor(context.getColor(colorRes))
    }

    fun setValueTextColor(color: ColorStateList) {
        findViewById<TextView>(R.id.valueTextView)!!.setTextColor(color)
    }

    fun setValueText(@StringRes valueText: Int) {
        // The resource is resolved to a string and then passed through the valueText delegate,
        // like a direct assignment.
        this.valueText = context.getString(valueText)
    }
}
