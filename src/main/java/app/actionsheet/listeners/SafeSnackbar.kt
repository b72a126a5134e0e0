/*
 * Builds a custom bottom bar on the Material transient bar base, with its own layout, no content
 * animation and a touch behavior set when each instance is created. Callers go through make, which
 * climbs from a given view to choose a parent, inflates the layout for it, strips the frame's
 * default background and top padding, and sets text and duration. setIcon can then be chained on
 * the returned instance before it is shown. The inverted theme color is read once per instance and
 * used to tint any icon.
 */
package app.actionsheet.listeners

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.quarolor.android.safe.feedback.snackbar.SnackbarTouchHelper
import com.quarolor.answer.R
import com.google.android.material.snackbar.ContentViewCallback
import app.helpers.getColorFromAttributes
import app.helpers.getTintedDrawable
import java.util.concurrent.TimeUnit

class SafeSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    listener: ContentViewCallback,
) : BaseTransientBottomBar<SafeSnackbar>(parent, content, listener) {

    /**
     * Resolved from the context's theme when the instance is created and reused by every later
     * setIcon call.
     */
    private val invertedColor = context.getColorFromAttributes(R.attr.colorContentInverted)
    private var enabled: Boolean = true

    init {
        behavior = SnackbarTouchHelper(this)
    }

    fun setIcon(@DrawableRes icon: Int): SafeSnackbar {
        // If no drawable comes back, the text is left unchanged; otherwise the drawable goes at
        // the start of the text at its intrinsic size, and the same instance is returned for
        // chaining.
        context.getTintedDrawable(icon, invertedColor)?.let { drawable ->
            view.findViewById<TextView>(R.id.text)!!.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        return this
    }

    /**
     * Both callbacks do nothing, so the content itself is not animated in or out.
     */
    internal class NoOpCallback : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}

        override fun animateContentOut(delay: Int, duration: Int) {}
    }

    companion object {

        /**
         * duration is in milliseconds and defaults to 6000; a maxWidth of -1 keeps the layout's
         * own width limit.
         */
        fun make(
            view: View,
            text: CharSequence,
            duration: Int = TimeUnit.SECONDS.toMillis(6).toInt(),
            maxWidth: Int = -1,
        ): SafeSnackbar {
            val context = view.context

            // Find a suitable parent for the Snackbar
            var parent = view
            var parentS: ViewGroup? = null
            // A CoordinatorLayout ends the search at once, as does the FrameLayout with the
            // platform content id. Any other FrameLayout is remembered but replaced by any higher
            // FrameLayout, so the outermost one wins. The loop also stops when the parent is no
            // longer a View, as at the root.
            do {
                if (parent is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    parentS = parent
                    break
                }
                if (parent is FrameLayout) {
                    if (parent.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        parentS = parent
                        break
                    }
                    // Else, we will use the found parent and continue recursing up to find a CoordinatorLayout
                    parentS = parent
                }
                val tempParent = parent.parent
                if (tempParent is View) {
                    parent = tempParent
                    continue
                }
                break
            } while (true)

            // If parent is null, throw an exception
            if (parentS == null) {
                // Reached only when no CoordinatorLayout or FrameLayout lies on the path from the
                // view to the root.
                throw IllegalStateException("No suitable parent found from the given view. Please provide a valid view.")
            }

            val inflater = LayoutInflater.from(context)
            // Inflated against the parent for its layout params but not attached to it here.
            val content = inflater.inflate(R.layout.safe_snackbar, parentS, false)
            // The limit is only ever lowered: with a 600 px default, 400 is applied while 800 or
            // -1 is ignored, and only if the root is a ConstraintLayout.
            if (maxWidth != -1 && maxWidth < content.resources.getDimensionPixelSize(R.dimen.safe_snackbar_content_max_width)) {
                (content as? ConstraintLayout)?.maxWidth = maxWidth
            }
            val callback = NoOpCallback()

            // Inside apply, the plain view is the make parameter, which shadows the bar's own
            // view, so the detach listener goes on the anchor view; this.view is the bar's frame.
            return SafeSnackbar(parentS, content, callback).apply {
                // Attach listener to listen for detach
                view.addOnAttachStateChangeListener(ViewDetachListener(this, view))
                (this.view as? FrameLayout)?.let { frameLayout ->
                    frameLayout.background = null
                    // Side and bottom padding only, none on top.
                    val padding = context.resources.getDimensionPixelOffset(R.dimen.safe_snackbar_content_padding)
                    frameLayout.setPadding(padding, 0, padding, padding)
                    val child = frameLayout.getChildAt(0)
                    val params = child.layoutParams as FrameLayout.LayoutParams

                    // Keeps the content centered when its max width is narrower than the frame.
                    params.gravity = Gravity.CENTER_HORIZONTAL

                    child.layoutParams = params
                }
                this.view.findViewById<TextView>(R.id.text)!!.text = text
                this.duration = duration
            }
        }
    }
}
