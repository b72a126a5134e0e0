/*
 * One-element attribute array holding the platform maxLength attribute id.
 */
package app.helpers;

public final class MaxLengthAttrs {
    public static final int[] maxLengthAttrs = {android.R.attr.maxLength};
}
