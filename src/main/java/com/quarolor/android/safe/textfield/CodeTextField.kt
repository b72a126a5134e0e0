/*
 * Wraps a code-entry EditText inside a TextInputLayout inflated from a layout. It exposes the
 * text, input type, length limit, copy permission and a single helper-text slot that shows normal,
 * highlighted or error text. The slot's mode lives in helperTextMode, which only
 * setHelperTextWithMode writes. The error, helperText and highlightedHelperText getters return the
 * layout's helper text only while the mode matches. XML attributes are applied once in init after
 * inflation, and SavedState carries the edit text state, whichever helper text is shown and the
 * enabled flag across recreation.
 */
package com.quarolor.android.safe.textfield

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.view.AbsSavedState
import com.google.android.material.textfield.TextInputLayout
import com.quarolor.android.safe.textfield.WithHelperText.HelperTextMode
import com.quarolor.answer.R
import ui.textfield.CodeTextFieldAccessibilityDelegate

/**
 * Only this two-argument constructor exists, and the default style attribute is fixed at 0.
 */
class CodeTextField(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Allow copy-paste action on the editText
     */
    var allowCopy: Boolean
        get() = findViewById<CodeEditText>(R.id.codeEditText)!!.allowCopy
        set(value) { findViewById<CodeEditText>(R.id.codeEditText)!!.allowCopy = value }

    /**
     * Upper bound in pixels on the measured width; onMeasure narrows any wider width spec to this
     * value.
     */
    private val maxWidth = resources.getDimensionPixelSize(R.dimen.safe_text_field_max_width)

    // The view lookup CodeTextFieldAccessibilityDelegate calls (Kotlin synthetic view cache).
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * The lookup asserts non-null, so it throws if the inflated layout has no codeEditText.
     */
    val editText: EditText
        get() = findViewById<EditText>(R.id.codeEditText)!!

    /**
     * Get the current error, or null if no error is set.
     */
    val error: CharSequence?
        get() = findViewById<TextInputLayout>(R.id.textInputLayout)!!.let { inputLayout ->
            inputLayout.helperText.takeIf { helperTextMode == HelperTextMode.ERROR }
        }

    /**
     * Get the current helper text, or null if it is not set.
     */
    val helperText: CharSequence?
        get() = findViewById<TextInputLayout>(R.id.textInputLayout)!!.let { inputLayout ->
            inputLayout.helperText.takeIf { helperTextMode == HelperTextMode.NORMAL }
        }

    /**
     * Get the current highlighted helper text, or null if it is not set.
     */
    val highlightedHelperText: CharSequence?
        get() = findViewById<TextInputLayout>(R.id.textInputLayout)!!.let { inputLayout ->
            inputLayout.helperText.takeIf { helperTextMode == HelperTextMode.HIGHLIGHTED }
        }

    /**
     * Retrieve the current input type.
     */
    var inputType: Int
        get() = findViewById<EditText>(R.id.codeEditText)?.inputType ?: 0
        set(value) {
            findViewById<EditText>(R.id.codeEditText)?.inputType = value
        }

    /**
     * Uses a safe call, so it yields null rather than throwing when the edit text is absent.
     */
    val text: CharSequence?
        get() = findViewById<CodeEditText>(R.id.codeEditText)?.getText()

    /**
     * Mode of the helper text currently shown.
     */
    private var helperTextMode: HelperTextMode? = null

    /**
     * Inflation must come first, because every lookup below searches the children it adds.
     */
    init {
        inflate(context, R.layout.view_code_text_field, this)

        // Drop the horizontal padding of the code input
        findViewById<CodeEditText>(R.id.codeEditText)!!.apply {
            setPadding(0, paddingTop, 0, paddingBottom)
        }

        // Reads the CodeTextField styleable with no default style, and recycles the TypedArray
        // once apply returns.
        context.obtainStyledAttributes(attrs, R.styleable.CodeTextField, 0, 0).apply {
            // Goes through the overridden setEnabled, so the TextInputLayout follows; it defaults
            // to enabled.
            isEnabled = getBoolean(R.styleable.CodeTextField_safeTextFieldEnabled, true)

            getText(R.styleable.CodeTextField_safeTextFieldText)?.let { setText(it) }
            // Helper text given in XML is shown in NORMAL mode.
            getText(R.styleable.CodeTextField_safeTextFieldHelperText)?.let { setHelperText(it) }

            // Falls back to numeric input when the attribute is absent.
            inputType = getInt(R.styleable.CodeTextField_safeTextFieldInputType, InputType.TYPE_CLASS_NUMBER)

            // Keeps the edit text's current imeOptions when the attribute is absent.
            findViewById<CodeEditText>(R.id.codeEditText)!!.imeOptions = getInt(
                R.styleable.CodeTextField_safeTextFieldImeOptions,
                findViewById<CodeEditText>(R.id.codeEditText)!!.imeOptions
            )

            // -1 marks an unset attribute, so no length filter is installed then; a value of 6
            // installs a 6-character LengthFilter.
            getInteger(R.styleable.CodeTextField_safeTextFieldLength, -1).takeIf { it != -1 }?.let { setLength(it) }

            // Copy stays disabled unless the attribute turns it on.
            findViewById<CodeEditText>(R.id.codeEditText)!!.allowCopy = getBoolean(R.styleable.CodeTextField_safeTextFieldAllowCopy, false)

        }.recycle()

        // The delegate receives both this container and the layout, and is installed after all
        // attributes are applied.
        findViewById<TextInputLayout>(R.id.textInputLayout)!!.setTextInputAccessibilityDelegate(
            CodeTextFieldAccessibilityDelegate(this, findViewById<TextInputLayout>(R.id.textInputLayout))
        )

    }

    /**
     * When the parent offers more than maxWidth, the spec is rebuilt at maxWidth with the parent's
     * mode. With maxWidth 400 and an AT_MOST 1080 spec, children are measured against AT_MOST 400.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val maxMeasuredSpec = if (maxWidth < size) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(maxMeasuredSpec, heightMeasureSpec)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<TextInputLayout>(R.id.textInputLayout)!!.isEnabled = enabled
    }

    /**
     * Because the saved texts come from mode-gated getters, at most one of the three helper
     * setters runs. If none was saved, the current helper text is left untouched.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            is SavedState -> {
                super.onRestoreInstanceState(state.superClassState)
                findViewById<CodeEditText>(R.id.codeEditText)!!.onRestoreInstanceState(state.editTextState)
                state.helperText?.let { setHelperText(it) }
                state.highlightedHelperText?.let { setHighlightedHelperText(it) }
                state.errorText?.let { setError(it) }
                // Only reassigns when the state differs, so setEnabled is not re-run needlessly.
                if (isEnabled != state.enabledState) isEnabled = state.enabledState
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * If the base state or the edit text state is null, only the base state is returned. Restore
     * then takes the plain branch, and the helper text and enabled flag are not reapplied.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val editTextState = findViewById<CodeEditText>(R.id.codeEditText)!!.onSaveInstanceState()
        return if (superState == null || editTextState == null) {
            superState
        } else {
            SavedState(
                superState, editTextState, error, helperText, highlightedHelperText, isEnabled
            )
        }
    }

    /**
     * The mode is stored before the layout changes, and it selects the text appearance. A null
     * text still records the given mode.
     */
    private fun setHelperTextWithMode(text: CharSequence?, mode: HelperTextMode) {
        helperTextMode = mode
        findViewById<TextInputLayout>(R.id.textInputLayout)!!.setHelperTextTextAppearance(mode.textAppearance)
        findViewById<TextInputLayout>(R.id.textInputLayout)!!.helperText = text
        // The edit text's error mirrors ERROR mode, and any other mode clears it.
        findViewById<CodeEditText>(R.id.codeEditText)?.error =
            if (mode == HelperTextMode.ERROR) {
                text
            } else {
                null
            }
        // A null text hides the helper area entirely.
        if (text == null) {
            findViewById<TextInputLayout>(R.id.textInputLayout)!!.isHelperTextEnabled = false
        } else {
            // The text is announced when set, and the layout's own helper TextView is excluded
            // from accessibility.
            announceForAccessibility(text)
            findViewById<TextView>(R.id.textinput_helper_text)
                ?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Holds the parceled state of the container, the edit text, the three helper texts and the
     * enabled flag.
     */
    class SavedState : AbsSavedState {

        constructor(
            superClassState: Parcelable,
            editTextSavedState: Parcelable,
            errorText: CharSequence?,
            helperText: CharSequence?,
            highlightedHelperText: CharSequence?,
            enabledState: Boolean,
        ) : super(superClassState) {
            // The base state is also kept here, so onRestoreInstanceState can pass it back to the
            // superclass.
            this.superClassState = superClassState
            this.editTextState = editTextSavedState
            this.errorText = errorText
            this.helperText = helperText
            this.highlightedHelperText = highlightedHelperText
            this.enabledState = enabledState
        }

        val superClassState: Parcelable
        val editTextState: Parcelable
        val errorText: CharSequence?
        val helperText: CharSequence?
        val highlightedHelperText: CharSequence?
        val enabledState: Boolean

        /**
         * The write order must match the read order in CREATOR: base state, edit text state,
         * error, helper, highlighted, then enabled.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(superClassState, flags)
            parcel.writeParcelable(editTextState, flags)
            TextUtils.writeToParcel(errorText, parcel, 0)
            TextUtils.writeToParcel(helperText, parcel, 0)
            TextUtils.writeToParcel(highlightedHelperText, parcel, 0)
            // The boolean is stored as 1 or 0 and read back as != 0.
            parcel.writeInt(if (enabledState) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                // Both Parcelables are asserted non-null to match the constructor, and each is
                // read with SavedState's class loader.
                override fun createFromParcel(parcelable: Parcel) =
                    SavedState(
                        parcelable.readParcelable(SavedState::class.java.classLoader as ClassLoader?)!!,
                        parcelable.readParcelable(SavedState::class.java.classLoader as ClassLoader?)!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcelable),
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcelable),
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcelable), parcelable.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<SavedState?>(size)

            }

        }
    }

    /**
     * Resource overloads resolve the text through resources.getText, which keeps any styling.
     */
    fun setError(@StringRes resId: Int) {
        setError(resources.getText(resId))
    }

    fun setError(text: CharSequence?) {
        setHelperTextWithMode(text, HelperTextMode.ERROR)
    }

    fun setHelperText(text: CharSequence?) {
        setHelperTextWithMode(text, HelperTextMode.NORMAL)
    }

    fun setHelperText(@StringRes resId: Int) {
        setHelperText(resources.getText(resId))
    }

    fun setHighlightedHelperText(text: CharSequence?) {
        setHelperTextWithMode(text, HelperTextMode.HIGHLIGHTED)
    }

    fun setHighlightedHelperText(@StringRes resId: Int) {
        setHighlightedHelperText(resources.getText(resId))
    }

    fun setText(text: CharSequence?) {
        findViewById<CodeEditText>(R.id.codeEditText)?.setText(text)
    }

    // Replaces any existing length filter with one for the given length
    fun setLength(maxLength: Int) {
        // Other filters keep their order and a single LengthFilter is appended, so repeated calls
        // leave exactly one. For example, [AllCaps, LengthFilter(4)] with setLength(6) becomes
        // [AllCaps, LengthFilter(6)].
        val filteredInputFilters = findViewById<CodeEditText>(R.id.codeEditText)!!.filters.filter {
            it !is InputFilter.LengthFilter
        }.toTypedArray()
        val lengthFilter = InputFilter.LengthFilter(maxLength)
        findViewById<CodeEditText>(R.id.codeEditText)!!.filters = (filteredInputFilters + lengthFilter)
    }

}
