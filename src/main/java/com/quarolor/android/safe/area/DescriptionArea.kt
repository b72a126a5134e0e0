/*
 * A ConstraintLayout that shows an optional icon, a main text, a sub text with an optional action
 * icon beside it, and an optional text button, all inflated from one layout and bound by hand.
 * Each public property writes straight into one bound child view and switches that view's
 * visibility, so the children's visibility is the state the rest of the class reads. updateLayout
 * reads the icon's visibility together with imageMode and iconSize to choose the text's top
 * margin, the top guideline offset and the icon's size. The constructor has to inflate and bind
 * before any property is set, and it applies the XML attributes in a fixed order.
 */
package com.quarolor.android.safe.area

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.helpers.getColorFromAttributes
import app.helpers.getDrawableCompat
import app.ui.safe.widgets.base.databinding.ViewDescriptionAreaBinding
import app.ui.safe.constraint.setGuidelineBegin as setGuidelineOffset
import app.ui.safe.constraint.setTopMargin
import com.quarolor.answer.R as SafeR
import com.quarolor.android.safe.button.TextButton
import com.quarolor.answer.R
import java.lang.NullPointerException

class DescriptionArea : ConstraintLayout {

    /**
     * Assigned in the constructor right after inflation, and every property accessor reads it, so
     * nothing may touch those properties before that point.
     */
    private val binding: ViewDescriptionAreaBinding

    /**
     * Pixel offset for the top guideline when no icon is visible, read once from a dimension.
     */
    private val defaultPadding: Int

    /**
     * Pixel offset for the top guideline when the icon is visible and imageMode is on.
     */
    private val imagePadding: Int

    /**
     * When true and the icon is visible, updateLayout always uses the large icon size and
     * imagePadding and ignores iconSize. The setter lays out again even when the value has not
     * changed.
     */
    var imageMode: Boolean = true
        set(imageMode) {
            field = imageMode
            updateLayout()
        }

    /**
     * Only the value 1 selects the large size and margin outside image mode; every other value
     * gives the normal ones. Because the setter skips equal values, setting 0 on a fresh view does
     * not call updateLayout.
     */
    var iconSize: Int = 0
        set(iconSize) {
            if (iconSize != field) {
                field = iconSize
                updateLayout()
            }
        }


    /**
     * The only constructor; it needs a non-null Context, and when attrs is null every part stays
     * empty and the default imageMode of true remains.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_description_area, this)
        binding = bindViews()
        defaultPadding = resources.getDimensionPixelSize(R.dimen.safe_desc_area_default_padding)
        imagePadding = resources.getDimensionPixelSize(R.dimen.safe_desc_area_image_padding)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Theme attribute lookup is skipped in the layout editor preview, so the preview keeps the
        // layout's own background.
        if (!isInEditMode) {
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, SafeR.styleable.DescriptionArea, 0, 0)

            // Attribute order matters. Tint and imageMode are set before icon so the icon setter's
            // updateLayout already sees them. subText comes after actionIcon, so its visibility
            // rule decides whether the action icon stays shown.
            try {
                iconTint = array.getColorStateList(SafeR.styleable.DescriptionArea_safeDescIconTint)
                // With attributes present, imageMode defaults to false here, unlike the field's
                // initial true.
                imageMode = array.getBoolean(SafeR.styleable.DescriptionArea_safeDescImageMode, false)
                if (!isInEditMode) {
                    icon = context.getDrawableCompat(array, SafeR.styleable.DescriptionArea_safeDescIcon)
                }
                actionIconTint = array.getColorStateList(SafeR.styleable.DescriptionArea_safeDescActionIconTint)
                actionIconContentDescription = array.getString(SafeR.styleable.DescriptionArea_safeDescActionIconContentDescription)
                actionIcon = array.getDrawable(SafeR.styleable.DescriptionArea_safeDescActionIcon)
                text = array.getString(SafeR.styleable.DescriptionArea_safeDescText)
                // getText keeps styled text. A missing attribute gives null, which hides the sub
                // text and so also the action icon. For example, XML with only safeDescActionIcon
                // set ends with the action icon GONE.
                subText = array.getText(SafeR.styleable.DescriptionArea_safeDescSubText)
                buttonText = array.getString(SafeR.styleable.DescriptionArea_safeDescButtonText)
                // Read last so that a value of 1 relays out once with the icon, tint and imageMode
                // already set; a missing or 0 value leaves the layout as the icon setter left it.
                iconSize = array.getInt(SafeR.styleable.DescriptionArea_safeDescIconSize, 0)
            } finally {
                // Recycling in finally returns the typed array even when a setter above throws.
                array.recycle()
            }
        }
    }

    /**
     * Looks up each child by id inside nested lets and builds the binding only when all thirteen
     * are found. The first id whose lookup returns null falls through to its throw, which reports
     * that id's resource name.
     */
    private fun bindViews(): ViewDescriptionAreaBinding {
        findViewById<ImageView>(R.id.actionIconView)?.let { actionIconView ->
            findViewById<View>(R.id.anchor)?.let { anchor ->
                findViewById<Guideline>(R.id.bottomGuideline)?.let { bottomGuideline ->
                    findViewById<FrameLayout>(R.id.buttonTextContainer)?.let { buttonTextContainer ->
                        findViewById<TextButton>(R.id.buttonTextView)?.let { buttonTextView ->
                            findViewById<Guideline>(R.id.endGuideline)?.let { endGuideline ->
                                findViewById<ImageView>(R.id.iconView)?.let { iconView ->
                                    findViewById<Guideline>(R.id.startGuideline)?.let { startGuideline ->
                                        findViewById<TextView>(R.id.subTextView)?.let { subTextView ->
                                            findViewById<Barrier>(R.id.subtext_barrier)?.let { subtextBarrier ->
                                                findViewById<TextView>(R.id.textView)?.let { textView ->
                                                    findViewById<Guideline>(R.id.topGuideline)?.let { topGuideline ->
                                                        findViewById<Barrier>(R.id.verticalBarrier)?.let { verticalBarrier ->
                                                            return ViewDescriptionAreaBinding(
                                                                    this,
                                                                    actionIconView,
                                                                    anchor,
                                                                    bottomGuideline,
                                                                    buttonTextContainer,
                                                                    buttonTextView,
                                                                    endGuideline,
                                                                    iconView,
                                                                    startGuideline,
                                                                    subTextView,
                                                                    subtextBarrier,
                                                                    textView,
                                                                    topGuideline,
                                                                    verticalBarrier)
                                                        }
                                                        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.verticalBarrier)}")
                                                    }
                                                    throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.topGuideline)}")
                                                }
                                                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.textView)}")
                                            }
                                            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.subtext_barrier)}")
                                        }
                                        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.subTextView)}")
                                    }
                                    throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.startGuideline)}")
                                }
                                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iconView)}")
                            }
                            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.endGuideline)}")
                        }
                        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.buttonTextView)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.buttonTextContainer)}")
                }
                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.bottomGuideline)}")
            }
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.anchor)}")
        }
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.actionIconView)}")
    }

    /**
     * Sets the same pixel value as both marginEnd and rightMargin, so the sub text's end margin is
     * the same in either layout direction. Assigning layoutParams again makes the view request a
     * new layout.
     */
    private fun setActionIconVisible(visible: Boolean) {
        binding.actionIconView.visibility = if (visible) View.VISIBLE else View.GONE
        // Update the margins on the sub text view, so they don't overlap with the action icon
        val margin = if (visible) {
            R.dimen.safe_desc_area_subtext_end_with_action_icon
        } else {
            R.dimen.safe_desc_area_subtext_end_without_action_icon
        }
        binding.subTextView.apply {
            if (layoutParams is MarginLayoutParams) {
                val params = (layoutParams as MarginLayoutParams).apply {
                    marginEnd = resources.getDimensionPixelSize(margin)
                    rightMargin = marginEnd
                }
                layoutParams = params
            }
        }
    }

    /**
     * The action icon is shown only when the sub text is shown and a drawable is present. Example:
     * sub text visible with no drawable gives GONE, and a drawable with the sub text hidden also
     * gives GONE.
     */
    private fun setSubTextVisible(visible: Boolean) {
        binding.subTextView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.actionIconView.visibility = if (visible && binding.actionIconView.drawable != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setActionIconContentDescription(@StringRes resId: Int) {
        // Resolves the string now; the view keeps the text, not the id.
        actionIconContentDescription = resources.getString(resId)
    }

    fun setActionIcon(@DrawableRes resId: Int) {
        // Id 0 clears the icon, which hides it through the property setter.
        actionIcon = if (resId != 0) AppCompatResources.getDrawable(context, resId) else null
    }

    fun setSubText(@StringRes resId: Int) {
        subText = resources.getText(resId)
    }

    fun setButtonText(@StringRes resId: Int) {
        buttonText = resources.getString(resId)
    }

    fun setText(@StringRes resId: Int) {
        text = resources.getText(resId)
    }

    fun setIcon(@DrawableRes resId: Int) {
        // Id 0 clears the icon, and the property setter then relays out without it.
        icon = if (resId != 0) AppCompatResources.getDrawable(context, resId) else null
    }

    /**
     * Setting a drawable first shows the icon and picks the wider sub text margin. It then
     * reapplies the sub text's current visibility, which hides the icon again when there is no sub
     * text; in that case the wider margin still stays.
     */
    var actionIcon: Drawable?
        get() = binding.actionIconView.drawable
        set(value) {
            binding.actionIconView.setImageDrawable(value)
            setActionIconVisible(value != null)
            setSubTextVisible(binding.subTextView.visibility == View.VISIBLE)
        }

    var actionIconContentDescription: CharSequence?
        get() = binding.actionIconView.contentDescription
        set(value) {
            binding.actionIconView.contentDescription = value
        }

    var actionIconTint: ColorStateList?
        get() = binding.actionIconView.imageTintList
        set(value) {
            binding.actionIconView.imageTintList = value
        }

    /**
     * Visibility depends only on null, so an empty string still shows the button container.
     */
    var buttonText: CharSequence?
        get() = binding.buttonTextView.text
        set(value) {
            binding.buttonTextView.text = value
            binding.buttonTextContainer.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    /**
     * Visibility is set before updateLayout because updateLayout chooses its case from the icon's
     * visibility.
     */
    var icon: Drawable?
        get() = binding.iconView.drawable
        set(value) {
            binding.iconView.apply {
                setImageDrawable(value)
                visibility = if (value != null) View.VISIBLE else View.GONE
            }
            updateLayout()
        }

    var iconTint: ColorStateList?
        get() = binding.iconView.imageTintList
        set(value) {
            binding.iconView.imageTintList = value
        }

    /**
     * The listener is handed to the action icon view and is not kept by this class.
     */
    var onActionIconClickListener: OnClickListener?
        get() {
            return null
        }
        set(value) {
            binding.actionIconView.setOnClickListener(value)
        }

    var onButtonClickListener: OnClickListener?
        get() {
            return null
        }
        set(value) {
            binding.buttonTextView.setOnClickListener(value)
        }

    /**
     * Only null hides the sub text; an empty or blank value keeps it visible, unlike text.
     */
    var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            setSubTextVisible(value != null)
        }

    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
            // Null, empty and whitespace-only values all hide the main text.
            binding.textView.visibility = if (value != null && value.isNotBlank()) View.VISIBLE else View.GONE
        }

    /**
     * Chooses one of three cases. A visible icon in image mode gets the large size. A visible icon
     * outside image mode is sized by iconSize. Without a visible icon only the text margin and
     * guideline are reset.
     */
    fun updateLayout() {
        val binding = binding
        val noImageTopMargin: Int
        if (binding.iconView.visibility == View.VISIBLE && imageMode) {
            // setTopMargin takes a dimension resource id here, while setGuidelineOffset below
            // takes pixels.
            noImageTopMargin = R.dimen.safe_desc_area_image_top
            binding.textView.setTopMargin(noImageTopMargin)
            // Applies the offset to the topGuideline constraint of this layout; the imported name
            // is an alias for setGuidelineBegin.
            setGuidelineOffset(R.id.topGuideline, imagePadding)
            val size = resources.getDimensionPixelSize(R.dimen.safe_desc_area_icon_size_large)
            binding.iconView.apply {
                val layoutParams = layoutParams.apply {
                    width = size
                    height = size
                }
                this.layoutParams = layoutParams
            }
        } else if (binding.iconView.visibility == View.VISIBLE && !imageMode) {
            // Example: iconSize 1 gives the large vertical margin, used both as the text's top
            // margin and, in pixels, as the guideline offset, together with the large icon size.
            // iconSize 0 gives the normal margin and the normal size.
            noImageTopMargin = if (iconSize == 1) {
                R.dimen.safe_desc_area_icon_large_vertical_margin
            } else {
                R.dimen.safe_desc_area_icon_normal_vertical_margin
            }
            binding.textView.setTopMargin(noImageTopMargin)
            setGuidelineOffset(R.id.topGuideline, resources.getDimensionPixelSize(noImageTopMargin))
            val size = resources.getDimensionPixelSize(if (iconSize == 1) {
                R.dimen.safe_desc_area_icon_size_large
            } else {
                R.dimen.safe_desc_area_icon_size_normal
            })
            binding.iconView.apply {
                val layoutParams = layoutParams.apply {
                    width = size
                    height = size
                }
                this.layoutParams = layoutParams
            }
        } else {
            // The hidden icon's size is left unchanged, so it keeps the last size set in an
            // earlier branch.
            binding.textView.setTopMargin(R.dimen.safe_desc_area_no_icon_top)
            setGuidelineOffset(R.id.topGuideline, defaultPadding)
        }
    }
}
