package com.quarolor.android.safe.textfield

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

import com.quarolor.answer.R

import app.helpers.getColorFromAttributes
import ui.textfield.CursorToEndClickListener
import ui.textfield.DigitsOnlyInputFilter
import ui.textfield.FocusContextMenuLongClickListener

/**
 * Traditional Security Code-style PIN entry Edit Text.
 */
class CodeEditText(context: Context, attrs: AttributeSet?) :
        AppCompatEditText(context, attrs, R.attr.safeCodeEditTextStyle) {

    companion object {
        /**
         * Only the first clip item is used.
         */
        fun pasteText(text: CodeEditText) {
            val clipboard = text.clipboard

            val paste = clipboard.primaryClip?.getItemAt(0)?.text
            text.setText(paste)
        }
    }

    private val clipboard
        get() = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @JvmField var clickListener: View.OnClickListener? = null
    @JvmField var longClickListener: View.OnLongClickListener? = null

    var allowCopy: Boolean = false

    // Divider line datum.
    private val lineSpacing = resources.getDimension(R.dimen.pin_entry_space_between_lines)
    private val lineStroke = resources.getDimension(R.dimen.pin_entry_line_stroke)

    // Reusable decorations to reduce allocations during drawing.
    private var charWidths = FloatArray(4) // Replaced when the length filter is synced.
    private val textBounds = Rect()
    /**
     * Copies the text paint so the lines share its settings; only the stroke width differs.
     */
    private val linePaint = Paint(super.getPaint()).apply {
        strokeWidth = lineStroke
    }

    /**
     * Edit mode is the layout preview, where fixed color resources stand in for theme attributes.
     */
    private val dividerColor = if (!isInEditMode) {
        context.getColorFromAttributes(R.attr.colorDivider)
    } else {
        context.getColor(R.color.safe_divider)
    }
    private val primaryColor = if (!isInEditMode) {
        context.getColorFromAttributes(R.attr.colorPrimaryBase)
    } else {
        context.getColor(R.color.safe_primary_base)
    }
    private val negativeColor = if (!isInEditMode) {
        context.getColorFromAttributes(R.attr.colorNegativeBase)
    } else {
        context.getColor(R.color.safe_negative_base)
    }

    private val length
        get() = charWidths.size

    /**
     * Gets the currently displayed text as it's being rendered.
     *
     * This enables support for password masking to happen without
     * having to re-implement TransformationMethod.
     */
    @get:JvmName("getTransformedText\$textfield_release")
    internal val transformedText: CharSequence
        get() {
            // Reads a private TextView field by reflection. getDeclaredField throws if the field
            // is absent, and a null value becomes empty text.
            val field = TextView::class.java.getDeclaredField("mTransformed")
            field.isAccessible = true

            val transformedText = field.get(this) as CharSequence?
            return transformedText ?: ""
        }

    fun copyText() {
        // Copies the raw text, not the masked text that is drawn.
        val clip = ClipData.newPlainText(null, text.toString())
        clipboard.setPrimaryClip(clip)
    }

    private var errorText: CharSequence? = null
    override fun getError() = errorText

    /**
     * Make sure text has the correct entry length.
     *
     * The correct length is determined from the length of the filter.
     */
    fun syncCharWidths() {
        val existingFilter = filters?.firstOrNull { it is InputFilter.LengthFilter }

        // With no length filter, the slot count stays as it was.
        charWidths = if (existingFilter != null) {
            val maxLength = (existingFilter as InputFilter.LengthFilter).max

            // Clip the input if it's too long.
            text?.let { if (it.length > maxLength) it.delete(maxLength, it.length) }

            FloatArray(maxLength)
        } else {
            charWidths
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu) {
        super.onCreateContextMenu(menu)

        // Paste is enabled when the clipboard holds a clip or plain text.
        menu.add(android.R.string.paste).setOnMenuItemClickListener {
            pasteText(this)
            setSelection(text?.length ?: 0)
            true
        }.isEnabled = clipboard.hasPrimaryClip() || clipboard.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true

        if (allowCopy) {
            menu.add(android.R.string.copy).setOnMenuItemClickListener {
                copyText()
                true
            }.isEnabled = !TextUtils.isEmpty(text)

            menu.add(android.R.string.cut).setOnMenuItemClickListener {
                copyText()
                setText("")
                true
            }.isEnabled = !TextUtils.isEmpty(text)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Slot width. Example: width 400, padding 20 per side, 4 slots, spacing 8 gives (400 - 40
        // - 24) / 4 = 84.
        val width = (width - paddingRight - paddingLeft - (length - 1) * lineSpacing) / length
        var left = paddingLeft
        // Raised by the stroke width so the line is not clipped at the bottom edge.
        val bottom = height - lineStroke

        val textToDraw = transformedText
        val entryLength = textToDraw.length

        val paint = paint
        paint.color = currentTextColor

        // Measure width of entered chars for width measurements.
        paint.getTextWidths(textToDraw, 0, entryLength, charWidths)

        // Measure text to determine bounds.
        paint.getTextBounds(textToDraw.toString(), 0, if (entryLength > 0) 1 else 0, textBounds)

        for (index in 0 until length) {
            // Draw line for character.
            linePaint.color = when {
                error != null && isEnabled -> negativeColor
                index == text?.length && hasFocus() -> primaryColor
                text?.lastIndex == charWidths.lastIndex && hasFocus() -> primaryColor
                else -> dividerColor
            }
            canvas.drawLine(left.toFloat(), bottom, left.toFloat() + width, bottom, linePaint)

            // Draw character if available at current index.
            if (index < entryLength) {
                // The baseline is placed so the measured glyph bounds sit centered in the view
                // height.
                canvas.drawText(
                        textToDraw,
                        index,
                        index + 1,
                        /* x = */ left.toFloat() + (width / 2) - (charWidths[0] / 2),
                        (height / 2.0f) + (textBounds.height() / 2.0f) - textBounds.bottom,
                        paint)
            }

            // Add width of current line and space to location for next line.
            left += (width + lineSpacing).toInt()
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // Gaining focus always puts the cursor after the last digit.
            setSelection(text?.length ?: 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var localSpec = widthMeasureSpec
        val measureWidth = View.MeasureSpec.getSize(localSpec)
        // Narrows only the size, capping it at maxWidth, and keeps the parent's mode.
        if (maxWidth < measureWidth) {
            val mode = View.MeasureSpec.getMode(localSpec)
            localSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, mode)
        }
        super.onMeasure(localSpec, heightMeasureSpec)
    }

    /**
     * The error is only stored and shown through line color, with no popup. The icon overload
     * ignores its icon.
     */
    override fun setError(error: CharSequence?) {
        errorText = error
        invalidate()
    }

    override fun setError(error: CharSequence?, icon: Drawable?) {
        setError(error)
    }

    override fun setFilters(filters: Array<out InputFilter>?) {
        super.setFilters(filters)
        // Any change of filters resizes the slots to the length filter.
        syncCharWidths()
    }

    /**
     * Outside listeners are only stored. The internal click handlers set in init stay installed.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun setOnLongClickListener(listener: View.OnLongClickListener?) {
        longClickListener = listener
    }

    init {
        // Copy existing filters and add a digits filter.
        val nextFilters = filters.toMutableList()
        nextFilters.add(DigitsOnlyInputFilter())

        // Add a default length filter of 4 if missing. Otherwise sync the display.
        nextFilters.firstOrNull { it is InputFilter.LengthFilter }.also { filter ->
            if (filter == null) {
                // A default of four slots. Going through setFilters also syncs charWidths.
                nextFilters.add(InputFilter.LengthFilter(4))
                setFilters(nextFilters.toTypedArray())
            } else {
                setFilters(nextFilters.toTypedArray())
            }
        }

        // The overridden listener setters only store the listeners, so the
        // internal handlers are installed through super.
        super.setOnClickListener(CursorToEndClickListener(this))

        super.setOnLongClickListener(FocusContextMenuLongClickListener(this))

        // Set horizontal padding from the text field margins.
        setPaddingRelative(
            resources.getDimensionPixelOffset(R.dimen.safe_text_field_margin_start),
            paddingTop,
            resources.getDimensionPixelOffset(R.dimen.safe_text_field_margin_end),
            paddingBottom
        )
    }

}
