package app.actionsheet.model;

/**
 * One row of an action sheet (ActionSheetConfig.items); ToggleActionItem is the row kind the
 * sheet binds.
 */
public interface ActionItem {
}
