package app.ui.cell.value;

// Styleable attribute ids used by the cell widgets
public final class IconCellAttrs {
    /**
     * Ids stay in ascending order and are read by position. An id shared by several arrays has its
     * own index in each.
     */
    public static final int[] baseAttrs = {2130903280, 2130903303};
    public static final int[] cellAttrs = {2130903258, 2130903259, 2130903260, 2130903261, 2130903262, 2130903266,
            2130903267, 2130903268, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306};
    public static final int[] iconSizeAttrs = {2130903311, 2130903312, 2130903313};
    public static final int[] textAttrs = {2130903253, 2130903254, 2130903255, 2130903284, 2130903285, 2130903286,
            2130903312, 2130903313};
    public static final int[] valueAttrs = {2130903266, 2130903267, 2130903268, 2130903287, 2130903288, 2130903289,
            2130903290, 2130903291, 2130903292, 2130903301, 2130903302, 2130903303, 2130903305};
}
