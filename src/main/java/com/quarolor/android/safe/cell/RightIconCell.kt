/*
 * A list-cell view that adds a right-hand area to IconCell: a value text, a right icon, an
 * optional additional right icon and a badge slot. The constructor inflates that area into
 * rightContainer, applies XML attributes and chains accessibility delegates across the button and
 * both icons. Setting either icon calls refreshBadge, which picks the top or center badge
 * container and lets placeBadge move the badge view into whichever container is visible. Every
 * accessor looks up its child view by id on each call, so the inflate in init must happen before
 * any of them run.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import app.helpers.getColorStateListCompat
import app.ui.badge.BadgeApi as CellBadge
import app.ui.cell.value.TraversalBeforeDelegate as ChainedAccessibilityDelegate
import app.ui.cell.value.IconCell
import app.ui.cell.value.IconCellAttrs
import app.ui.cell.value.ValueTextDelegate
import app.ui.cell.value.RightValueTextProvider as ValueTextGetter
import app.ui.cell.value.ResetBadgeAction as ValueTextSetter
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.RoundBadge
import com.quarolor.android.safe.button.TextButton
import com.quarolor.answer.R

class RightIconCell constructor(context: Context, attrs: AttributeSet?) : IconCell(context, attrs, 0) {

    /**
     * This is declared above init because Kotlin runs initializers and init blocks in declaration
     * order, and init assigns valueText through this delegate.
     */
    private val valueTextDelegate = ValueTextDelegate(
        ValueTextGetter(this),
        ValueTextSetter(this),
        ValueTextDelegate.Behavior.DEFAULT
    )

    var valueText by valueTextDelegate

    init {
        // The container must already exist in this view's hierarchy when init runs; the !! throws
        // if it does not.
        val root = findViewById<FrameLayout>(R.id.rightContainer)!!
        inflate(context, R.layout.view_right_icon_cell, root)
        root.visibility = View.VISIBLE
        if (attrs != null) {
            // The numeric indices are positions in IconCellAttrs.rightIconCell, so reordering that
            // array changes which attribute each read returns. In edit mode the plain TypedArray
            // getter is used instead of getColorStateListCompat.
            context.obtainStyledAttributes(attrs, IconCellAttrs.rightIconCell, 0, 0).apply {
                rightIcon = getDrawable(3)
                rightIconTint =
                    if (!isInEditMode) context.getColorStateListCompat(this, 5)
                    else getColorStateList(5)
                additionalRightIcon = getDrawable(0)
                additionalRightIconTint =
                    if (!isInEditMode) context.getColorStateListCompat(this, 2)
                    else getColorStateList(2)
                valueText = getString(6)
                // The text color is only overridden when the attribute is present, so the layout's
                // own color stays otherwise; the default of 0 is never used.
                if (hasValue(7)) {
                    findViewById<TextView>(R.id.valueTextView)!!
                        .setTextColor(getColor(7, 0))
                }
                rightIconContentDescription = getString(4)
                additionalRightIconContentDescription = getString(1)
                // Recycle only after the last read, because a TypedArray must not be read once it
                // is recycled.
                recycle()
            }
        }
        // link each view's accessibility delegate to the view that follows it
        listOf(
            findViewById<TextButton>(R.id.buttonView),
            findViewById<ImageView>(R.id.rightIconView),
            findViewById<ImageView>(R.id.additionalRightIconView)
        )
            .windowed(size = 2)
            .forEach { (first, last) ->
                ViewCompat.setAccessibilityDelegate(
                    first!!,
                    ChainedAccessibilityDelegate(last)
                )
            }

        // Mark the whole cell as important for accessibility, in addition to the per-view delegate
        // chain set up above.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * The backing-field initializer runs after init and writes the field directly, not through
     * this setter.
     */
    var rightIconClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.rightIconView)!!.setOnClickListener(value)
            // setOnClickListener(null) does not clear clickability, so it is synced with the
            // listener here. It must be set before the background call, which reads isClickable.
            findViewById<ImageView>(R.id.rightIconView)!!.isClickable = value != null
            setBackgroundForClickableView(findViewById<View>(R.id.rightIconView)!!)
        }

    var additionalRightIconClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.additionalRightIconView)!!.setOnClickListener(value)
            findViewById<ImageView>(R.id.additionalRightIconView)!!.isClickable = value != null
            setBackgroundForClickableView(findViewById<View>(R.id.additionalRightIconView)!!)
        }

    /**
     * A non-null badge is laid out by resetBadge. Null empties and hides both containers. Like the
     * listeners, the = null initializer runs after init without calling this setter.
     */
    override var badge: CellBadge? = null
        set(value) {
            field = value
            if (badge != null) {
                resetBadge()
            } else {
                findViewById<FrameLayout>(R.id.badgeContainerTop)!!.removeAllViews()
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.removeAllViews()
                findViewById<FrameLayout>(R.id.badgeContainerTop)!!.visibility = View.GONE
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.visibility = View.GONE
            }
        }

    /**
     * Skipped in edit mode, so a layout preview keeps whatever background the view already has.
     */
    private fun setBackgroundForClickableView(view: View) {
        if (isInEditMode) return
        if (view.isClickable) {
            view.setBackgroundResource(R.drawable.ripple_background)
        } else {
            view.background = null
        }
    }

    override fun refreshIconState(isAnimated: Boolean, newState: IntArray) {
        super.refreshIconState(isAnimated, newState)
        // Posted so the state is applied on a later UI-thread pass, after super has finished.
        // setImageState with merge=true adds newState to the icon's own drawable state, and only
        // stateful drawables react to it.
        post {
            if (rightIcon?.isStateful == true)
                findViewById<ImageView>(R.id.rightIconView)!!
                    .setImageState(newState, true)
        }
    }

    var additionalRightIcon: Drawable?
        get() = findViewById<ImageView>(R.id.additionalRightIconView)!!.drawable
        set(value) {
            findViewById<ImageView>(R.id.additionalRightIconView)!!.setImageDrawable(value)
            findViewById<ImageView>(R.id.additionalRightIconView)!!.visibility = if (value != null) View.VISIBLE else View.GONE
            // Badge placement depends on whether any icon is present, so it is recomputed on every
            // icon change. The same holds at the other icon setter.
            refreshBadge()
        }

    var additionalRightIconContentDescription: CharSequence?
        get() = findViewById<ImageView>(R.id.additionalRightIconView)!!.contentDescription
        set(value) {
            findViewById<ImageView>(R.id.additionalRightIconView)!!.contentDescription = value
        }

    var additionalRightIconTint: ColorStateList?
        get() = findViewById<ImageView>(R.id.additionalRightIconView)!!.imageTintList
        set(value) {
            findViewById<ImageView>(R.id.additionalRightIconView)!!.imageTintList = value
        }

    var rightIcon: Drawable?
        get() = findViewById<ImageView>(R.id.rightIconView)!!.drawable
        set(value) {
            findViewById<ImageView>(R.id.rightIconView)!!.setImageDrawable(value)
            findViewById<ImageView>(R.id.rightIconView)!!.visibility = if (value != null) View.VISIBLE else View.GONE
            refreshBadge()
        }

    var rightIconContentDescription: CharSequence?
        get() = findViewById<ImageView>(R.id.rightIconView)!!.contentDescription
        set(value) {
            findViewById<ImageView>(R.id.rightIconView)!!.contentDescription = value
        }

    var rightIconTint: ColorStateList?
        get() = findViewById<ImageView>(R.id.rightIconView)!!.imageTintList
        set(value) {
            findViewById<ImageView>(R.id.rightIconView)!!.imageTintList = value
        }

    val valueTextColor: ColorStateList
        get() = findViewById<TextView>(R.id.valueTextView)!!.textColors

    /**
     * Exactly one of the two containers ends up visible: center when isCenter is true, top
     * otherwise.
     */
    fun updateBadgeContainers(isCenter: Boolean) {
        findViewById<FrameLayout>(R.id.badgeContainerTop)!!.visibility = if (!isCenter) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.visibility = if (isCenter) View.VISIBLE else View.GONE
    }

    fun placeBadge() {
        // Only badges that are Views can be placed; any other badge is ignored.
        val cellBadge = badge as? View ?: return

        val topContainer = findViewById<FrameLayout>(R.id.badgeContainerTop)!!
        // The top container wins if both are visible. If neither is visible, the badge is detached
        // from any parent and left unplaced.
        val container = if (topContainer.visibility == View.VISIBLE) {
            topContainer
        } else {
            val centerContainer = findViewById<FrameLayout>(R.id.badgeContainerCenter)!!
            if (centerContainer.visibility == View.VISIBLE) {
                centerContainer
            } else {
                (cellBadge.parent as? ViewGroup)?.removeView(cellBadge)
                return
            }
        }
        if (cellBadge.parent != null) {
            // If the badge is already in the chosen container, return early, so maxWidth and
            // margins are not reapplied.
            if (cellBadge.parent == container) {
                return
            } else {
                (cellBadge.parent as? ViewGroup)?.removeView(cellBadge)
            }
        }
        (badge as? Badge)?.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
        container.addView(cellBadge)
        if ((badge as? RoundBadge)?.size == RoundBadge.Size.SIZE_20) {
            // The cast assumes the params the badge holds after addView are margin params.
            val layoutParams = cellBadge.layoutParams as ViewGroup.MarginLayoutParams
            val margins = resources.getDimensionPixelSize(R.dimen.safe_round_badge_size_20_margins)
            layoutParams.setMargins(margins, margins, margins, margins)
            cellBadge.layoutParams = layoutParams
        }
    }

    override fun isChecked(): Boolean {
        // The cell also counts as checked when the right icon's drawable state has state_checked,
        // even if super reports unchecked.
        return super.isChecked() ||
                findViewById<ImageView>(R.id.rightIconView)!!.drawableState.contains(android.R.attr.state_checked)
    }

    /**
     * Container visibility is only recomputed when valueText is empty; with text present the
     * current visibility is kept. Example: no text and no icons gives the center container; a
     * right icon alone gives the top one.
     */
    fun refreshBadge() {
        if (badge != null) {
            if (valueText.isNullOrEmpty()) {
                updateBadgeContainers(rightIcon == null && additionalRightIcon == null)
            }
            placeBadge()
        }
    }

    /**
     * Unlike refreshBadge, a non-empty valueText hides both containers. For example, valueText "5"
     * hides both, and placeBadge then detaches the badge.
     */
    fun resetBadge() {
        if (badge != null) {
            if (valueText.isNullOrEmpty()) {
                updateBadgeContainers(rightIcon == null && additionalRightIcon == null)
            } else {
                findViewById<FrameLayout>(R.id.badgeContainerTop)!!.visibility = View.GONE
                findViewById<FrameLayout>(R.id.badgeContainerCenter)!!.visibility = View.GONE
            }
            placeBadge()
        }
    }

    fun setValueText(@StringRes id: Int) {
        // Resolves the string resource with the view's context and routes it through the
        // delegate-backed property.
        valueText = context.getString(id)
    }

    fun setValueTextColor(colors: ColorStateList) {
        findViewById<TextView>(R.id.valueTextView)!!.setTextColor(colors)
    }

    fun setAdditionalRightIconTint(@ColorRes id: Int) {
        // Goes through the property setter, so it applies to the additional icon's image tint.
        additionalRightIconTint = context.getColorStateList(id)
    }

    fun setRightIconTint(@ColorRes id: Int) {
        // Applies to the right icon's image tint via its property setter.
        rightIconTint = context.getColorStateList(id)
    }

    fun setValueTextColor(@ColorRes id: Int) {
        // This resolves one color, so the text view gets a single color for all states, unlike the
        // ColorStateList overload.
        findViewById<TextView>(R.id.valueTextView)!!.setTextColor(context.getColor(id))
    }

    fun setAdditionalRightIcon(@DrawableRes id: Int) {
        // AppCompatResources can return null; the icon setter then hides the view and refreshes
        // the badge.
        AppCompatResources.getDrawable(context, id).also {
            additionalRightIcon = it
        }
    }

    fun setRightIcon(@DrawableRes id: Int) {
        // Same path as the additional icon: a null result hides the right icon and triggers
        // refreshBadge.
        AppCompatResources.getDrawable(context, id).also {
            rightIcon = it
        }
    }

}
