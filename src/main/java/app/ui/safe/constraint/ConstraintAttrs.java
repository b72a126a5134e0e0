/*
 * Holds one static array of ten consecutive raw integer attribute ids.
 */
package app.ui.safe.constraint;

public final class ConstraintAttrs {
    // Styleable attribute ids
    public static final int[] attrs = {2130903091, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096,
            2130903097, 2130903098, 2130903099, 2130903100};
}
