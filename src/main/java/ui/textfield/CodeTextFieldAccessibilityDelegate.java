/*
 * Shapes what accessibility services read for a CodeTextField. Node info gets the entered text, a
 * helper text that prefers the highlighted variant, and any error. The helper text is sent as a
 * hint on API 26 and later and merged into the text before that. Text events for numeric password
 * fields are filtered, so that until the length limit is reached only a one-character announcement
 * is sent per typed character.
 */
package ui.textfield;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.quarolor.android.safe.textfield.CodeEditText;
import com.quarolor.android.safe.textfield.CodeTextField;
import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class CodeTextFieldAccessibilityDelegate extends TextInputLayout.AccessibilityDelegate {
  public final CodeTextField textField;

  public CodeTextFieldAccessibilityDelegate(CodeTextField textField, TextInputLayout layout) {
    super(layout);
    this.textField = textField;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    // Cleared first so that a blank field reports no text, instead of whatever the superclass put
    // there.
    info.setText("");
    TextInputLayout textInputLayout = (TextInputLayout) textField.findCachedViewById(R.id.textInputLayout);
    EditText editText = textInputLayout.getEditText();
    Editable inputText = editText != null ? editText.getText() : null;
    boolean hasInputText = inputText != null && !StringsKt.isBlank(inputText);
    if (hasInputText) {
      info.setText(inputText);
    }
    CharSequence updatedHelperText = "";
    CharSequence highlightedHelperText = textField.getHighlightedHelperText();
    if (highlightedHelperText != null && !StringsKt.isBlank(highlightedHelperText)) {
      // A non-blank highlighted helper text wins over the plain helper text and is wrapped in the
      // safe_textfield_valid string.
      updatedHelperText = textField.getResources().getString(
          R.string.safe_textfield_valid, textField.getHighlightedHelperText()
      );
    } else {
      CharSequence helperText = textField.getHelperText();
      if (helperText != null && !StringsKt.isBlank(helperText)) {
        updatedHelperText = textField.getHelperText();
      }
    }

    if (updatedHelperText != null && !StringsKt.isBlank(updatedHelperText)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        info.setHintText(updatedHelperText);
      } else {
        // Node hint text exists only from API 26, so on older versions the helper is merged into
        // the text through safe_textfield_description_template, or used alone when the field is
        // blank.
        CharSequence description = hasInputText
            ? textField.getResources().getString(
                R.string.safe_textfield_description_template, String.valueOf(inputText), updatedHelperText
            )
            : updatedHelperText;
        info.setText(description);
      }

      info.setShowingHintText(false);
    }

    CharSequence error = textField.getError();
    if (error != null && !StringsKt.isBlank(error)) {
      info.setError(textField.getError());
      // A non-blank error is attached and the node is marked invalid; a blank error leaves the
      // node valid.
      info.setContentInvalid(true);
    }
  }

  @Override
  public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    EditText codeEditText = (CodeEditText) textField.findCachedViewById(R.id.codeEditText);
    InputFilter[] filters = codeEditText.getFilters();
    List<InputFilter.LengthFilter> lengthFilters = new ArrayList<>();
    for (InputFilter filter : filters) {
      if (filter instanceof InputFilter.LengthFilter) {
        lengthFilters.add((InputFilter.LengthFilter) filter);
      }
    }
    // The max of the first LengthFilter is taken as the expected code length. With no LengthFilter
    // it stays null, and every matching event below is filtered.
    InputFilter.LengthFilter lengthFilter = CollectionsKt.firstOrNull(lengthFilters);
    Integer hintLength = lengthFilter != null ? lengthFilter.getMax() : null;

    // Only the class and variation bits are kept, so extra flags in the input type do not prevent
    // the numeric-password match.
    int inputType = textField.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);

    if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        && (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED
        || event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)) {
      int length = ((CodeEditText) textField.findCachedViewById(R.id.codeEditText)).length();
      // When the entered length equals the limit, the event falls through to normal dispatch at
      // the end. Otherwise selection changes and text changes that do not add exactly one
      // character are dropped entirely.
      if (hintLength == null || length != hintLength) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED && event.getAddedCount() == 1) {
          if (!AppExtensionsKt.isAccessibilityEnabled(textField)) {
            return;
          }
          CodeEditText currentEditText = (CodeEditText) textField.findCachedViewById(R.id.codeEditText);
          CharSequence transformedText = currentEditText != null
              ? currentEditText.getTransformedText$textfield_release()
              : null;
          if (transformedText == null || transformedText.length() == 0) {
            return;
          }
          // Announces only the last character of the transformed text.
          AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
          accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
          List<CharSequence> text = accessibilityEvent.getText();
          CharSequence lastText = ((CodeEditText) textField.findCachedViewById(R.id.codeEditText))
              .getTransformedText$textfield_release();
          int lastLength = lastText.length();
          // Math.min keeps the start index at zero or above; for a transformed text of length 4,
          // the announced slice runs from index 3 to 4.
          text.add(lastText.subSequence(lastLength - Math.min(1, lastLength), lastLength));
          super.sendAccessibilityEventUnchecked(host, accessibilityEvent);
        }
        return;
      }
    }
    super.sendAccessibilityEventUnchecked(host, event);
  }
}
