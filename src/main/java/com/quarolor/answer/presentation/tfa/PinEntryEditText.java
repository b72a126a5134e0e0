/*
 * Draws a fixed number of underlined digit slots in place of the usual EditText look. The
 * constructor reads the slot count and sizes once. onDraw splits the width into equal slots and
 * paints one character of the text above each line. setInErrorState switches every line to the
 * error color. Taps are handled internally, so the cursor is moved to the end before any listener
 * set through setOnClickListener runs.
 */
package com.quarolor.answer.presentation.tfa;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.quarolor.answer.R;

import app.helpers.MaxLengthAttrs;

public final class PinEntryEditText extends AppCompatEditText {
    /**
     * Changed through setInErrorState, which redraws only when the value actually changes.
     */
    public boolean inErrorState;
    public final int codeLength;
    public final int marginBetweenFields;
    public final int marginBetweenTextAndField;
    public final int lineStroke;
    public final int borderColor;
    public final int accentColor;
    public final int errorColor;
    public final float[] textWidths;
    public final Paint paint;
    public View.OnClickListener clickListener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray mAttrsArray;
        mAttrsArray = context.obtainStyledAttributes(attrs, MaxLengthAttrs.maxLengthAttrs);
        // The slot count comes from the first attribute of the styled array, with 6 when the
        // layout sets none; it also sizes textWidths.
        this.codeLength = mAttrsArray.getInt(0, 6);
        mAttrsArray.recycle();
        // Removing the background leaves only the lines drawn in onDraw.
        setBackgroundResource(0);
        this.marginBetweenFields = context.getResources().getDimensionPixelSize(R.dimen.pin_entry_margin_between_input_fields);
        this.marginBetweenTextAndField = context.getResources().getDimensionPixelSize(R.dimen.pin_entry_margin_between_text_and_input_field);
        this.lineStroke = context.getResources().getDimensionPixelSize(R.dimen.pin_entry_line_stroke);
        this.borderColor = context.getColor(R.color.ring_grey_border);
        this.accentColor = context.getColor(R.color.colorAccent);
        this.errorColor = context.getColor(R.color.ring_red);
        setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.pin_entry_text_height));
        // Lines are drawn with a copy of the text paint, so the stroke width and slot colors set
        // on it do not affect digits drawn with getPaint().
        this.paint = new Paint(getPaint());
        this.paint.setStrokeWidth(this.lineStroke);
        this.textWidths = new float[this.codeLength];

        // a tap always moves the cursor to the end of the entered code
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PinEntryEditText pinEntryEditText = PinEntryEditText.this;
                Editable text = pinEntryEditText.getText();
                int selection = text != null ? text.length() : 0;
                pinEntryEditText.setSelection(selection);
                // The external listener is read at click time, so one stored later through the
                // overridden setOnClickListener still runs after the cursor move.
                View.OnClickListener listener = PinEntryEditText.this.clickListener;
                if (listener != null) {
                    listener.onClick(v);
                }

            }
        });
    }

    /**
     * super.onDraw is not called, so the EditText's own text and cursor are not drawn; only these
     * lines and per-slot characters appear.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int availableWidth = this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
        // Slot width is what remains after codeLength-1 gaps, split evenly. For example, width
        // 400, no padding, 6 slots and 8 px gaps give (400-40)/6 = 60, so slots start at x 0, 68,
        // 136 and so on.
        int rectWidth = (availableWidth - (this.codeLength - 1) * this.marginBetweenFields) / this.codeLength;
        int Xstart = this.getPaddingLeft();
        // Lines sit on the bottom padding edge, and characters are raised
        // marginBetweenTextAndField above them.
        int Ystart = this.getHeight() - this.getPaddingBottom();
        String codeString = String.valueOf(this.getText());
        this.getPaint().getTextWidths(this.getText(), 0, codeString.length(), this.textWidths);
        int currentLength = 0;
        int fieldCount = this.codeLength;

        for (int index = 0; index < fieldCount; ++index) {
            int color;

            // The error color overrides everything. Otherwise only the slot whose index equals the
            // text length, the next one to fill, gets the accent, so a complete code shows no
            // accent.
            if (this.inErrorState) {
                color = this.errorColor;

            } else if (index == codeString.length()) {
                color = this.accentColor;

            } else {
                color = this.borderColor;
            }

            this.paint.setColor(color);
            float y = Ystart;
            canvas.drawLine((float) Xstart, y, (float) (Xstart + rectWidth), y, this.paint);

            // Characters fill slots from the left, one each; slots past the text length get only
            // their line.
            if (currentLength < codeString.length()) {
                // тут происходит отрисовка кода
                canvas.drawText(codeString, currentLength, currentLength + 1, (float) (Xstart + rectWidth / 2) - this.textWidths[0] / 2.0F, (float) Ystart - (float) this.marginBetweenTextAndField, this.getPaint());
                ++currentLength;
            }

            Xstart += rectWidth + this.marginBetweenFields;
        }

    }

    /**
     * invalidate is skipped when the state is unchanged.
     */
    public final void setInErrorState(boolean err) {
        if (this.inErrorState != err) {
            this.inErrorState = err;
            this.invalidate();
        }

    }

    /**
     * Stores the listener instead of replacing the internal one registered in the constructor,
     * which calls this one after moving the cursor.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

}
