package app.ui.cell.value;

import android.widget.TextView;

import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.answer.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the icon-value cell's value text view through its view cache on each call, serving as
 * ValueTextDelegate's text view source.
 */
public final class ValueTextProvider extends Lambda<TextView> implements Function0<TextView> {
    public final IconValueCell $cell;

    public ValueTextProvider(IconValueCell iconValueCell) {
        super(0);
        this.$cell = iconValueCell;
    }

    public TextView invoke() {
        TextView textView = (TextView) this.$cell.getCachedView(R.id.valueTextView);
        // A null lookup throws here instead of reaching the delegate.
        Intrinsics.checkNotNullExpressionValue(textView, "valueTextView");
        return textView;
    }
}
