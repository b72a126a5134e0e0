/*
 * Implemented by a child view to give ShadowDrawer its ShadowConfig.
 */
package app.shadow;

public interface ShadowView {
    ShadowConfig getShadowConfig();
}
