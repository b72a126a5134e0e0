/*
 * A shared singleton predicate that returns true only for NestedScrollView instances, subclasses
 * included, and false for anything else, null included.
 */
package app.feedback.banner;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NestedScrollViewFilter extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public static final NestedScrollViewFilter instance = new NestedScrollViewFilter();

    public NestedScrollViewFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(Object value) {
        return Boolean.valueOf(value instanceof NestedScrollView);
    }
}
