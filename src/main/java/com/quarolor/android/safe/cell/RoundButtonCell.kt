/*
 * A FrameLayout cell that inflates a row with a leading icon, a main text, an optional subtext and
 * a trailing RoundButton, and forwards its setters and getters to those children. Every child is
 * reached through findCachedView, which memoizes findViewById results in a lazily created map. The
 * constructor reads styled attributes by index and passes each through the same public setters
 * used from code, so XML and code take one path. The iconSize field drives the icon's dimensions
 * and the margins of both icon and text, and setIcon and setIconSize cooperate so a size chosen
 * while the icon is hidden is applied once it is shown.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.cell.value.IconCellAttrs
import app.ui.cell.value.SafeCheckable
import com.quarolor.android.safe.button.round.RoundButton
import com.quarolor.answer.R
import java.util.HashMap

/**
 * Implements SafeCheckable by returning textOffset and anchorMarginEnd, both measured from
 * laid-out children, so they only give useful numbers after layout.
 */
class RoundButtonCell constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), SafeCheckable {
    // 0 = normal, 1 = large
    private var iconSize = 0

    override fun getSafeStart(): Int = textOffset

    override fun getSafeEnd(): Int = anchorMarginEnd

    /**
     * Text view's left minus this cell's left, e.g. 72 - 0 gives 72.
     */
    val textOffset: Int
        get() = (findCachedView(R.id.textView) as TextView).left - left

    /**
     * Clickability and the ripple foreground are kept in step, so a non-clickable cell shows no
     * touch feedback.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        setRippleForeground(clickable)
    }

    /**
     * Space between the anchor view's outer margin and this cell's right edge, e.g. right 360,
     * anchor right 328, marginEnd 16 gives 16; the !! throws NullPointerException if the layout
     * has no anchorView.
     */
    val anchorMarginEnd: Int
        get() = right - findCachedView(R.id.anchorView)!!.right - (findCachedView(R.id.anchorView)!!.layoutParams as ViewGroup.MarginLayoutParams).marginEnd


    /**
     * Inflation must come before the attribute reads because every setter looks its child up in
     * the inflated layout.
     */
    init {
        isFocusable = true
        LayoutInflater.from(context).inflate(R.layout.view_button_round_cell, this, true)
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, IconCellAttrs.ICON_CELL_ATTRS, 0, 0)
            // Attributes are read by fixed index into IconCellAttrs.ICON_CELL_ATTRS, so the
            // indices must match that array's order.
            setIcon(typedArray.getDrawable(0))
            setIconTint(typedArray.getColorStateList(1))
            // Runs after setIcon, which has already applied size 0, so a size of 0 here changes
            // nothing and 1 switches to the large dimensions.
            setIconSize(typedArray.getInt(2, 0))
            setRoundButtonIcon(typedArray.getDrawable(8))
            setRoundButtonBackgroundTint(typedArray.getColorStateList(3))
            setText(typedArray.getString(11))
            // Text colors are only set when the attribute exists, so the layout's own colors are
            // not overwritten with null.
            if (typedArray.hasValue(12)) {
                setTextColor(typedArray.getColorStateList(12))
            }
            setSubText(typedArray.getString(9))
            if (typedArray.hasValue(10)) {
                setSubTextColor(typedArray.getColorStateList(10))
            }
            setRoundButtonCheckable(typedArray.getBoolean(4, false))
            setRoundButtonChecked(typedArray.getBoolean(5, false))
            setRoundButtonDisabledClickable(typedArray.getBoolean(7, false))
            setRoundButtonContentDescription(typedArray.getString(6))
            // The typed array is recycled once every index has been read; no reads may follow this
            // call.
            typedArray.recycle()
        }
        (findCachedView(R.id.roundButton) as RoundButton).setIconTintAttr(R.attr.colorButtonContentBase)
    }

    val icon: Drawable?
        get() = (findCachedView(R.id.iconView) as ImageView).drawable

    /**
     * Skipped in layout preview, where no foreground is set at all.
     */
    private fun setRippleForeground(show: Boolean) {
        if (!isInEditMode) {
            foreground = if (show) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_background)
            } else null
        }
    }

    fun setIcon(drawable: Drawable?) {
        with(findCachedView(R.id.iconView) as ImageView) {
            setImageDrawable(drawable)
            visibility =
                if (drawable == null) View.GONE else View.VISIBLE
        }
        // A newly shown icon takes the stored size and margins.
        if (drawable != null) {
            val size = iconSize
            // setIconSize returns early when the value is unchanged, so storing the bitwise
            // complement (1 becomes -2, 0 becomes -1) forces it to reapply sizes and margins for
            // the restored value.
            iconSize = size.inv()
            setIconSize(size)
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        setIcon(AppCompatResources.getDrawable(context, icon))
    }

    fun getIconSize() = iconSize

    // Resizes the icon and adjusts the icon and text margins to the new size
    fun setIconSize(newIconSize: Int) {
        // The new size is stored even when the icon is hidden; its dimensions and margins then
        // wait for the next setIcon with a non-null drawable.
        if (newIconSize != iconSize) {
            iconSize = newIconSize
            (findCachedView(R.id.iconView) as ImageView).let { iconView ->
                if (iconView.visibility == View.VISIBLE) {
                    // Size 1 picks the large dimensions and every other value the normal ones.
                    val iconSizePx =
                        resources.getDimensionPixelSize(if (iconSize == 1) R.dimen.cell_round_button_icon_size_large else R.dimen.cell_round_button_icon_size_normal)

                    with(iconView.layoutParams as ConstraintLayout.LayoutParams) {
                        width = iconSizePx
                        height = iconSizePx

                        this.apply {
                            marginStart = resources.getDimensionPixelSize(if (iconSize == 1) R.dimen.cell_round_button_margin_horizontal_large else R.dimen.cell_round_button_margin_horizontal_normal)
                            // Reads iconSize, which was already updated above, so the vertical
                            // margins follow the new size.
                            topMargin = getIconMarginVertical()
                            bottomMargin = getIconMarginVertical()
                        }

                        // Assigning the params back makes the view take the changed size and
                        // margins; mutating the object alone does not request a new layout.
                        iconView.layoutParams = this
                    }

                    // The text's start margin follows the icon size so the gap between icon and
                    // text matches it.
                    with(findCachedView(R.id.textView) as TextView) {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        with(params) {
                            this.apply {
                                marginStart = resources.getDimensionPixelSize(if (iconSize == 1) R.dimen.cell_round_button_text_margin_horizontal_large else R.dimen.cell_round_button_text_margin_horizontal_normal)
                            }
                        }
                        layoutParams = params
                    }
                }
            }
        }
    }

    /**
     * Reads the current iconSize, so it reflects the latest setIconSize call.
     */
    fun getIconMarginVertical() =
        resources.getDimensionPixelSize(if (iconSize == 1) R.dimen.cell_round_button_icon_margin_vertical_large else R.dimen.cell_round_button_icon_margin_vertical_normal)

    val iconTint: ColorStateList?
        get() = (findCachedView(R.id.iconView) as ImageView).imageTintList

    fun setIconTint(iconTint: ColorStateList?) {
        (findCachedView(R.id.iconView) as ImageView).imageTintList = iconTint
    }

    fun setIconTint(@ColorRes iconTint: Int) {
        setIconTint(context.getColorStateList(iconTint))
    }

    val roundButtonIcon: Drawable?
        get() = (findCachedView(R.id.roundButton) as RoundButton).icon

    /**
     * A null icon also hides the round button, so it takes no space in the row.
     */
    fun setRoundButtonIcon(drawable: Drawable?) {
        with(findCachedView(R.id.roundButton) as RoundButton) {
            icon = drawable
            visibility = if (drawable == null) GONE else View.VISIBLE
        }
    }

    /**
     * Resolves the resource through AppCompatResources and reuses the drawable overload, including
     * its visibility rule.
     */
    fun setRoundButtonIcon(@DrawableRes icon: Int) {
        setRoundButtonIcon(AppCompatResources.getDrawable(context, icon))
    }

    val roundButtonBackgroundTint: ColorStateList?
        get() = (findCachedView(R.id.roundButton) as RoundButton).backgroundTintList

    fun setRoundButtonBackgroundTint(roundButtonBackgroundTint: ColorStateList?) {
        (findCachedView(R.id.roundButton) as RoundButton).backgroundTintList =
            roundButtonBackgroundTint
    }

    fun setRoundButtonBackgroundTint(@ColorRes roundButtonBackgroundTint: Int) {
        setRoundButtonBackgroundTint(context.getColorStateList(roundButtonBackgroundTint))
    }

    fun setRoundButtonCheckable(roundButtonCheckable: Boolean) {
        (findCachedView(R.id.roundButton) as RoundButton).setCheckable(roundButtonCheckable)
    }

    fun setRoundButtonChecked(roundButtonChecked: Boolean) {
        findCachedView(R.id.roundButton).let { it as RoundButton }.isChecked = roundButtonChecked
    }

    /**
     * A null listener is forwarded as is to the round button.
     */
    fun setOnRoundButtonCheckedListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        (findCachedView(R.id.roundButton) as RoundButton)
            .setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * Wraps the Kotlin function in a listener that passes both arguments straight through.
     */
    fun setOnRoundButtonCheckedListener(onCheckedChangedListener: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) {
        findCachedView(R.id.roundButton).let { it as RoundButton }
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChangedListener.invoke(buttonView, isChecked)
            }
    }

    fun setRoundButtonClickListener(onClickListener: View.OnClickListener?) {
        findCachedView(R.id.roundButton).let { it as RoundButton }
            .setOnClickListener(onClickListener)
    }

    fun setRoundButtonEnabled(roundButtonEnabled: Boolean) {
        findCachedView(R.id.roundButton).let { it as RoundButton }.isEnabled = roundButtonEnabled
    }

    fun setRoundButtonFocusable(focusable: Boolean) {
        (findCachedView(R.id.roundButton) as RoundButton).isFocusable = focusable
    }

    fun setRoundButtonClickable(clickable: Boolean) {
        (findCachedView(R.id.roundButton) as RoundButton).isClickable = clickable
    }

    /**
     * Forwards to RoundButton; the constructor sets it from the boolean at index 7, false by
     * default.
     */
    fun setRoundButtonDisabledClickable(disabledClickable: Boolean) {
        (findCachedView(R.id.roundButton) as RoundButton).setDisabledClickable(disabledClickable)
    }

    val roundButtonContentDescription: CharSequence?
        get() = (findCachedView(R.id.roundButton) as RoundButton).contentDescription

    fun setRoundButtonContentDescription(roundButtonContentDescription: CharSequence?) {
        (findCachedView(R.id.roundButton) as RoundButton).contentDescription =
            roundButtonContentDescription
    }

    fun setRoundButtonContentDescription(@StringRes roundButtonContentDescription: Int) {
        setRoundButtonContentDescription(context.getString(roundButtonContentDescription))
    }

    val text: CharSequence?
        get() = (findCachedView(R.id.textView) as TextView).text

    fun setText(text: CharSequence?) {
        (findCachedView(R.id.textView) as TextView).text = text
    }

    fun setText(@StringRes text: Int) {
        setText(context.getString(text))
    }

    val subText: CharSequence?
        get() = (findCachedView(R.id.subTextView) as TextView).text

    /**
     * Null or empty subtext hides the view so it takes no vertical space.
     */
    fun setSubText(subText: CharSequence?) {
        with(findCachedView(R.id.subTextView) as TextView) {
            text = subText
            visibility = if (subText.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Resolves the string and reuses the CharSequence overload, so an empty string resource hides
     * the subtext too.
     */
    fun setSubText(@StringRes subText: Int) {
        setSubText(context.getString(subText))
    }

    val textColor: ColorStateList?
        get() = (findCachedView(R.id.textView) as TextView).textColors

    fun setTextColor(textColor: ColorStateList?) {
        (findCachedView(R.id.textView) as TextView).setTextColor(textColor)
    }

    fun setTextColor(@ColorRes textColor: Int) {
        setTextColor(context.getColorStateList(textColor))
    }

    val subTextColor: ColorStateList?
        get() = (findCachedView(R.id.subTextView) as TextView).textColors

    fun setSubTextColor(subTextColor: ColorStateList?) {
        (findCachedView(R.id.subTextView) as TextView).setTextColor(subTextColor)
    }

    fun setSubTextColor(@ColorRes subTextColor: Int) {
        setSubTextColor(context.getColorStateList(subTextColor))
    }

    /**
     * Created on the first lookup and kept for the cell's lifetime.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up child views by id, remembering the ones found
    fun findCachedView(id: Int): View? {
        // The map is allocated once and stored, so later calls reuse it.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // A miss falls back to findViewById and stores only non-null results, so an id absent from
        // the layout is searched again on every call, and a cached view is returned even if later
        // removed from the hierarchy.
        return cache[id] ?: findViewById<View>(id)?.also { cache[id] = it }
    }
}
