/*
 * Marker interface with no methods, implemented by the badge button widget.
 */
package app.ui.badge;

public interface BadgeApi {
}
