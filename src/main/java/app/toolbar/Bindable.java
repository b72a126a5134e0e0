package app.toolbar;

/**
 * Marker interface.
 */
public interface Bindable {}
