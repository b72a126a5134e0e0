/*
 * Builds a list cell by inflating a layout that holds an icon, a main text, an optional sub text
 * and a button. Each child's properties are exposed as accessors that find the child through a
 * lazily filled map from id to view. Construction reads styled attributes and routes them through
 * the same setters, so the visibility and spacing rules run for each attribute set. Setting the
 * icon or icon size recomputes the icon box and the gap before the text, while setting sub text or
 * button text hides empty parts and recomputes the text's bottom margin. The checked state is a
 * private field changed only by applyChecked, which blocks re-entry, updates the icon's drawable
 * state and notifies listeners and, on API 26 and up, autofill; clicks reach it through toggle.
 */
package app.ui.cell.value

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.autofill.AutofillManager
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.helpers.getColorStateListCompat
import app.helpers.getDrawableCompat
import com.quarolor.android.safe.button.TextButton
import com.quarolor.android.safe.cell.SafeCheckable.CheckMode
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.answer.R

/**
 * A cell which shows an icon, a text, an optional sub text and an optional button.
 * It can be made checkable.
 */
abstract class IconCell
(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr),
    SafeCheckable,
    Checkable {
    // Size code read by updateIconLayout: 0, 1 and 2 pick the m, l and xl dimensions, and any
    // other value falls back to m. Only a changed value triggers an icon relayout.
    var iconSize: Int = 0
        set(value) {
            if (value != field) {
                field = value
                updateIconLayout()
            }
        }
    // Setting this, even to false, makes the cell clickable and focusable, and setClickable then
    // installs the ripple foreground. toggle does nothing unless this is true.
    open var checkable: Boolean = false
        set(value) {
            field = value
            isClickable = true
            isFocusable = true
        }
    // Re-entry guard for applyChecked: if a listener sets the checked state while being notified,
    // that call is ignored until the current change finishes.
    private var updating = false
    private var checkedState = false
    // Created on first use in getCachedView. It maps view ids to children so repeated property
    // access skips findViewById.
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Inflation must come first because every setter below looks up child views in this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_icon_cell, this, true)
        if (attrs != null) run {
            // Attributes are read by index into the styleable array, and the same indices are used
            // for both hasValue and the getters below.
            val attributes = context.obtainStyledAttributes(attrs, IconCellAttrs.ICON_CELL, defStyleAttr, 0)

            text = attributes.getString(10)
            // getText keeps styled spans for the sub text, while getString, used for the main and
            // button texts, returns plain strings.
            subText = attributes.getText(8)
            buttonText = attributes.getString(2)
            iconSize = attributes.getInt(7, 0)
            // In the layout editor the plain TypedArray getters are used; at runtime the compat
            // helpers resolve the value.
            iconTint = if (isInEditMode) {
                attributes.getColorStateList(6)
            } else {
                context.getColorStateListCompat(attributes, 6)
            }
            icon = if (isInEditMode) {
                attributes.getDrawable(5)
            } else {
                context.getDrawableCompat(attributes, 5)
            }
            // Colors are applied only when the attribute is present, so otherwise the layout's own
            // text colors remain.
            if (attributes.hasValue(12)) {
                (getCachedView(R.id.textView) as TextView).setTextColor(attributes.getColor(12, 0))
            }
            if (attributes.hasValue(9)) {
                (getCachedView(R.id.subTextView) as TextView).setTextColor(attributes.getColor(9, 0))
            }
            if (attributes.hasValue(3)) {
                (getCachedView(R.id.buttonView) as TextButton).setTextColor(attributes.getColor(3, 0))
            }

            // The button is enabled unless the attribute disables it, and disabled clickability
            // defaults to false.
            buttonEnabled = attributes.getBoolean(1, true)
            buttonDisabledClickable = attributes.getBoolean(0, false)

            // checkable is assigned only when the attribute is explicit, because its setter always
            // turns clickability on.
            if (attributes.hasValue(4)) {
                checkable = attributes.getBoolean(4, false)
            }
            if (attributes.hasValue(11)) {
                textBreakStrategy = attributes.getInt(11, 0)
            }
            if (attributes.hasValue(13)) {
                textHyphenationFrequency = attributes.getInt(13, 0)
            }
            attributes.recycle()
        } else {
            // Without attributes none of the text setters ran, so the margins are computed here
            // once. With attributes, the subText and buttonText setters already did it.
            updateTextMargins()
        }
    }

    // Edit mode skips the ripple. Disabling clears the foreground completely, including any
    // foreground set elsewhere.
    private fun setRippleForeground(enable: Boolean) {
        if (!isInEditMode) {
            val d = if (enable) AppCompatResources.getDrawable(context, R.drawable.ripple_background) else null
            foreground = d
        }
    }

    // The badge shown in the cell; IconValueCell and RightIconCell override it to place it.
    open var badge: app.ui.badge.BadgeApi? = null

    // Read by toggle through its ordinal: ordinal 0 toggles both ways, and ordinal 1 only lets a
    // click check the cell.
    override var checkMode: CheckMode = CheckMode.CHECK

    /**
     * the listeners notified when the check state changes
     */
    override val listeners: MutableSet<CheckChangeListener> = mutableSetOf<CheckChangeListener>()

    /**
     * the distance between the left of the cell and the left of the text.
     */
    override val textLeftOffset: Int
        get() = getCachedView(R.id.textView).left - left

    /**
     * the distance between the end anchor view and the end of the cell
     */
    override val anchorEndGap: Int
        get() = right - getCachedView(R.id.anchorView).right - (getCachedView(R.id.anchorView).layoutParams as ViewGroup.MarginLayoutParams).marginEnd

    // Computes the icon's square size from iconSize and widens its box by the text start gap. The
    // gap is applied as end padding, so the image stays square while the text moves right.
    // Example: with iconSize 1 and a visible icon, width is size_l plus text_margin_start_l,
    // height is size_l, and the end padding is text_margin_start_l.
    fun updateIconLayout() {
        val widthHeight = when (iconSize) {
            0 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
            1 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_l)
            2 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_xl)
            else -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
        }
        val iconVisible = getCachedView(R.id.iconView).visibility == View.VISIBLE
        // A hidden icon gets no gap, so the text starts at the content edge. The icon and bitmap
        // setters set visibility before calling this method, which keeps the two in step.
        val sizeType = if (iconVisible) iconSize else null
        val textMarginStart = when (sizeType) {
            0 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_m)
            1 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_l)
            2 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_xl)
            null -> 0
            else -> 0
        }

        val iconLayoutParams = getCachedView(R.id.iconView).layoutParams
        iconLayoutParams.width = widthHeight + textMarginStart
        iconLayoutParams.height = widthHeight
        getCachedView(R.id.iconView).requestLayout()
        getCachedView(R.id.iconView).setPadding(0, 0, textMarginStart, 0)
    }

    // The checked state lives in a field; refreshIconState mirrors it into the icon view's
    // drawable state.
    override fun isChecked(): Boolean {
        // refreshIconState copies this value into the icon view's drawable state.
        return checkedState
    }

    /**
     * set the check state of the cell to [checked] and notify the listeners and autofill
     *
     * @param checked is the new check state
     * @param applyListeners passed on to the listeners; true when the change comes from [toggle]
     */
    fun applyChecked(checked: Boolean, applyListeners: Boolean) {
        // An unchanged state returns early, so listeners and autofill hear only real changes.
        if (isChecked == checked) {
            return
        }

        if (updating) {
            return
        }

        updating = true

        // The field is set before listeners run, so isChecked called inside a listener already
        // reports the new value.
        checkedState = checked
        // The negated attribute never equals state_checked, so the icon is not drawn as checked
        // after an uncheck.
        val state = if (checked) android.R.attr.state_checked else -android.R.attr.state_checked
        refreshIconState(checked, intArrayOf(state))

        // Listeners receive applyListeners unchanged. It is true from toggle, and false from
        // setChecked and from state restoration.
        for (listener in listeners) {
            listener.onCheckChanged(this, checked, applyListeners)
        }

        // AutofillManager exists only from API 26, so autofill is notified only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(AutofillManager::class.java)?.notifyValueChanged(this@IconCell)
        }

        updating = false
    }

    // Open so subclasses can reflect the state elsewhere. The base class pushes the state array
    // into the image view only when the drawable is stateful, so a plain drawable is left alone.
    open fun refreshIconState(checked: Boolean, state: IntArray) {
        if (icon?.isStateful == true) {
            (getCachedView(R.id.iconView) as ImageView).setImageState(state, true)
        }
    }

    // Gives the main text a bottom margin equal to the vertical margin dimension only when it is
    // the last visible line. A visible sub text or button container makes that margin 0. The left,
    // top and right margins keep their current values.
    fun updateTextMargins() {
        var buttonSpace = resources.getDimensionPixelSize(R.dimen.cell_icon_value_vertical_margin)

        when {
            getCachedView(R.id.subTextView).visibility == View.VISIBLE -> buttonSpace = 0
            getCachedView(R.id.buttonContainer).visibility == View.VISIBLE -> buttonSpace = 0
        }
        val contentView = getCachedView(R.id.textView) as TextView
        val contentViewLayoutParams = contentView.findViewById<TextView>(R.id.textView)!!.layoutParams as ViewGroup.MarginLayoutParams
        contentViewLayoutParams.setMargins(
            (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
            (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
            buttonSpace
        )
        // Reassigning the layout params applies the new bottom margin.
        contentView.layoutParams = contentViewLayoutParams
    }

    // Accessibility events and nodes report this simple class name, which stays IconCell for
    // subclasses that don't override it.
    override fun getAccessibilityClassName(): CharSequence {
        return IconCell::class.java.simpleName
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = accessibilityClassName
        event.isChecked = isChecked
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = accessibilityClassName
        // The checkable and checked flags are exposed so accessibility services can announce the
        // cell as a toggle and read its state.
        info.isCheckable = checkable
        info.isChecked = isChecked
        info.isClickable = isClickable
    }

    // Restoring assigns isChecked, which goes to applyChecked with applyListeners false. Listeners
    // therefore hear the restored state when it differs from the current one.
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        isChecked = savedState.checked
        isSelected = savedState.selected
        requestLayout()
    }

    // Saves the checked and selected flags next to the superclass state, in the SavedState shape
    // that onRestoreInstanceState casts to.
    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState(), isChecked, isSelected)
    }

    // The toggle runs before super.performClick, so click listeners already see the new checked
    // state.
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    // The drawable goes onto the inner constraintLayout rather than the cell itself. It is posted,
    // so it appears only after the message queue runs.
    override fun setBackground(drawable: Drawable?) {
        post { getCachedView(R.id.constraintLayout).background = drawable }
    }

    var buttonTextColor: ColorStateList?
        get() = (getCachedView(R.id.buttonView) as TextButton).textColors
        set(color) = (getCachedView(R.id.buttonView) as TextButton).setTextColor(color)

    var buttonDisabledClickable: Boolean
        get() {
            return (getCachedView(R.id.buttonView) as TextButton).disabledClickable
        }
        set(clickable) {
            (getCachedView(R.id.buttonView) as TextButton).setDisabledClickable(clickable)
        }

    fun setButtonOnClickListener(action: View.OnClickListener?) {
        (getCachedView(R.id.buttonView) as TextButton).setOnClickListener(action)
    }

    var buttonEnabled: Boolean
        get() = (getCachedView(R.id.buttonView) as TextButton).isEnabled
        set(enabled) {
            (getCachedView(R.id.buttonView) as TextButton).isEnabled = enabled
        }

    fun setButtonTextColor(@ColorRes colorId: Int) {
        (getCachedView(R.id.buttonView) as TextButton).setTextColor(ContextCompat.getColor(context, colorId))
    }

    var buttonText: CharSequence?
        get() = (getCachedView(R.id.buttonView) as TextButton).text
        set(text) {
            (getCachedView(R.id.buttonView) as TextButton).text = text
            // A null or empty button text hides the whole container. Margins are then recomputed
            // because the button's presence decides the text's bottom margin.
            getCachedView(R.id.buttonContainer).visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateTextMargins()
        }

    /**
     * set the button text from the given [textResId]
     *
     * @see buttonText
     */
    fun setButtonText(@StringRes textResId: Int) {
        // Goes through the buttonText setter, so the visibility and margin rules apply.
        buttonText = context.getString(textResId)
    }

    /**
     * @param setChecked true for a checked cell; the listeners are notified of the change
     */
    override fun setChecked(setChecked: Boolean) = applyChecked(setChecked, false)

    override fun toggle() {
        // Only a checkable cell toggles; ordinal 1 only allows checking the cell, never unchecking it
        if (checkable) when (checkMode.ordinal) {
            0 -> applyChecked(!isChecked, true)
            1 -> if (!isChecked) applyChecked(!isChecked, true)
        }
    }

    // Any change in clickability also adds or removes the ripple foreground.
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        setRippleForeground(clickable)
    }

    var icon: Drawable?
        get() = (getCachedView(R.id.iconView) as ImageView).drawable
        set(drawable) {
            (getCachedView(R.id.iconView) as ImageView).setImageDrawable(drawable)
            // A null drawable hides the icon. updateIconLayout then reads that visibility and
            // drops the text gap.
            getCachedView(R.id.iconView).visibility = if (drawable == null) View.GONE else View.VISIBLE
            updateIconLayout()
        }

    /**
     * list of color states to use for the icon tint
     */
    var iconTint: ColorStateList?
        get() = (getCachedView(R.id.iconView) as ImageView).imageTintList
        set(color) {
            (getCachedView(R.id.iconView) as ImageView).imageTintList = color
        }

    /**
     * set the icon with the given [iconResId]
     */
    fun setIcon(@DrawableRes iconResId: Int) {
        // A resource that resolves to null hides the icon in the same way a null drawable does.
        icon = AppCompatResources.getDrawable(context, iconResId)
    }

    /**
     * set the icon with the given [bitmap]
     */
    fun setIcon(bitmap: Bitmap?) {
        (getCachedView(R.id.iconView) as ImageView).setImageBitmap(bitmap)
        // Follows the same visibility and relayout rules as the drawable setter, so a null bitmap
        // hides the icon and removes the gap.
        getCachedView(R.id.iconView).visibility = if (bitmap == null) View.GONE else View.VISIBLE
        updateIconLayout()
    }

    /**
     * sets the id of the color to be used to tint the icon with
     * @param colorResId the [resId][ColorRes] of the icon tint
     */
    fun setIconTint(@ColorRes colorResId: Int) {
        iconTint = AppCompatResources.getColorStateList(context, colorResId)
    }

    /**
     * the text of the cell
     */
    var text: CharSequence?
        get() = (getCachedView(R.id.textView) as TextView).text
        set(text) {
            (getCachedView(R.id.textView) as TextView).text = text
        }

    /**
     * set the text from the given [textResId]
     *
     * @see text
     */
    fun setText(@StringRes textResId: Int) {
        (getCachedView(R.id.textView) as TextView).setText(textResId)
    }

    /**
     * the text color of the cell
     */
    var textColor: ColorStateList?
        get() = (getCachedView(R.id.textView) as TextView).textColors
        set(color) = (getCachedView(R.id.textView) as TextView).setTextColor(color)

    /**
     * sets the text color via color's resource id
     *
     * @param colorResId the color resource id
     */
    fun setTextColor(@ColorRes colorResId: Int) {
        (getCachedView(R.id.textView) as TextView).setTextColor(ContextCompat.getColor(context, colorResId))
    }

    /**
     * the subText of the cell
     */
    var subText: CharSequence?
        get() = (getCachedView(R.id.subTextView) as TextView).text
        set(text) {
            (getCachedView(R.id.subTextView) as TextView).apply {
                // Inside apply, the text, visibility and updateTextMargins calls act on the sub
                // text view. updateTextMargins resolves to this cell's method because TextView has
                // no such member.
                this.text = text
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Margins are recomputed because the sub text's visibility decides the main text's
                // bottom margin.
                updateTextMargins()
            }
        }

    /**
     * set the subText from the given [subTextResId]
     *
     * @see subText
     */
    fun setSubText(@StringRes subTextResId: Int) {
        // Uses getText so styled spans in the resource reach the sub text, and it goes through the
        // setter, so an empty resource hides the view.
        subText = context.getText(subTextResId)
    }

    /**
     * the subText color of the cell
     */
    var subTextColor: ColorStateList?
        get() = (getCachedView(R.id.subTextView) as TextView).textColors
        set(color) = (getCachedView(R.id.subTextView) as TextView).setTextColor(color)

    /**
     * sets the subText color via color's resource id
     *
     * @param colorResId the color resource id
     */
    fun setSubTextColor(@ColorRes colorResId: Int) {
        (getCachedView(R.id.subTextView) as TextView).setTextColor(ContextCompat.getColor(context, colorResId))
    }

    /** @see TextView.setBreakStrategy */
    var textBreakStrategy: Int
        get() = (getCachedView(R.id.textView) as TextView).breakStrategy
        set(value) {
            (getCachedView(R.id.textView) as TextView).breakStrategy = value
        }

    /** @see TextView.setHyphenationFrequency */
    var textHyphenationFrequency: Int
        get() = (getCachedView(R.id.textView) as TextView).hyphenationFrequency
        set(value) {
            (getCachedView(R.id.textView) as TextView).hyphenationFrequency = value
        }

    // Creates the map lazily, then looks up the id. On a miss it calls findViewById and stores the
    // result, so each child is searched for at most once. An id missing from the inflated layout
    // throws at the non-null assertion. Entries are never removed, so the first view found for an
    // id keeps being returned.
    fun getCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)!!
            viewCache!![viewId] = view
        }
        return view
    }
}
