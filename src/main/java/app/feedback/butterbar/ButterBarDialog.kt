/*
 * Shows a configurable butter bar message as a bottom sheet dialog owned by a fragment, reusing
 * the shared dialog setup by mapping its own config into a DialogConfig. setupLayout fills title,
 * description, icon and an optional primary button, routes close and primary clicks to the
 * fragment's listeners, and registers a one-shot layout listener. Once the view is measured,
 * adjustSheetLayout sizes the sheet: wide screens get a capped width and a peek height from
 * content or screen height, narrower ones get full width and a peek at a share of the screen
 * height. The scroll area is shrunk when the content is too tall, and peek heights are applied
 * through posted runnables.
 */
package app.feedback.butterbar

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolor.android.safe.button.SmallDefaultMainButton
import com.quarolor.android.safe.container.SafeScrollView
import com.quarolor.answer.R
import app.ui.dialog.confirm.DialogConfig
import app.ui.dialog.confirm.DialogLayoutSetup
import ui.dialog.BaseDialogFragment

/**
 * Butter bar fields are placed positionally into the general dialog config, with the remaining
 * slots fixed to null or false.
 */
internal class ButterBarDialog internal constructor(
    @JvmField val fragment: ButterBarFragment,
    private val config: ButterBarConfig
) : DialogLayoutSetup(
    DialogConfig(
        config.dialogId,
        config.title,
        config.description,
        null, false,
        config.buttonText, false, null, false, null,
        config.iconSetter,
        config.isCancelable,
        config.dismissOnButtonClick, false,
        config.payload
    )
) {

    /**
     * adjustSheetLayout casts the fragment's dialog to BottomSheetDialog, which relies on this
     * override.
     */
    override fun createDialog(context: Context, theme: Int): Dialog = BottomSheetDialog(context, theme)

    override fun setupLayout(view: View, dialogConfig: DialogConfig) = with(dialogConfig) {
        title?.let { view.findViewById<TextView>(R.id.titleTextView)!!.text = it.resolve(view.context) }

        // The description view is hidden for null, empty or blank text and shown otherwise; the
        // text is set either way.
        description?.resolve(view.context).let { description ->
            view.findViewById<TextView>(R.id.descriptionTextView)!!.apply {
                visibility = if (!description.isNullOrBlank()) View.VISIBLE else View.GONE
                text = description
            }
        }

        iconSetter.let { setter ->
            view.findViewById<ImageView>(R.id.iconImageView)!!.apply {
                // Hidden when no setter is given; otherwise the setter fills the image.
                visibility = if (setter != null) View.VISIBLE else View.GONE
                if (setter != null) setter.applyTo(this)
            }
        }

        // Both the fragment's cancelable flag and cancel on outside touch follow the same config
        // value.
        fragment.setCancelable(isCancelable)
        fragment.dialog?.setCanceledOnTouchOutside(isCancelable)

        // Click listeners
        view.findViewById<ImageButton>(R.id.closeButton)!!.setOnClickListener {
            // The click listener is notified on every close tap, but the sheet closes only when
            // the config is cancelable.
            fragment.clickListener?.onClick(config.dialogId, config.payload)
            if (config.isCancelable) fragment.dismiss()
        }

        // Button
        primaryButton?.let { primary ->
            view.findViewById<SmallDefaultMainButton>(R.id.btnPrimary)!!.apply {
                primary.bindTo(this)
                visibility = View.VISIBLE
            }

            view.findViewById<SmallDefaultMainButton>(R.id.btnPrimary)!!.setOnClickListener {
                // Confirm is reported first; dismissal then depends on dismissOnButtonClick.
                fragment.confirmListener?.onConfirm(config.dialogId, config.payload)
                if (config.dismissOnButtonClick) fragment.dismiss()
            }
        } ?: run {
            // With no primary button the whole button container is hidden, not just the button.
            view.findViewById<FrameLayout>(R.id.btnContainer)!!.visibility = View.GONE
        }

        // Adjust the bottom sheet layout after the view has been laid out
        view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Runs after the first layout pass, when measured sizes exist, then removes
                    // itself so later layouts do not resize the sheet again.
                    adjustSheetLayout(fragment)
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            },
        )
    }

    /**
     * Adjusts the layout of the bottom sheet based on screen size and content height.
     * On screens wider than the tablet content width the sheet is limited to that width,
     * otherwise it fills the screen width. When the content is taller than the maximum
     * dialog height, the scrollable content is limited to the remaining space.
     */
    fun adjustSheetLayout(bottomSheetDialogFragment: BaseDialogFragment) {
        // Returns early if the fragment has no view, if the view has no nonzero measured size, or
        // if the sheet container cannot be found.
        val view = bottomSheetDialogFragment.view ?: return
        if (view.measuredHeight * view.measuredWidth <= 0) return
        val sheetDialog = bottomSheetDialogFragment.dialog as BottomSheetDialog
        val bottomSheet = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        val context = bottomSheetDialogFragment.requireContext()
        // Read in pixels, the same unit as screenWidth, so the two compare directly.
        val maxContentWidthDp = view.context.resources.getDimensionPixelSize(R.dimen.tablet_layout_content_width)
        val screenWidth = context.resources.displayMetrics.widthPixels // Width of the screen in pixels
        val layoutParams = bottomSheet.layoutParams

        bottomSheet.requestLayout()

        // Status bar height
        val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

        val screenHeight = context.resources.displayMetrics.heightPixels
        // Falls back to 0 when the platform status bar dimension cannot be found.
        val statusBarHeight = if (statusBarId > 0) {
            context.resources.getDimensionPixelSize(statusBarId)
        } else {
            0
        }

        val descriptionHeight = view.findViewById<TextView>(R.id.descriptionTextView)!!.measuredHeight
        val footerContentHeight = descriptionHeight + view.findViewById<FrameLayout>(R.id.btnContainer)!!.measuredHeight
        // Sum of the description, button container and header measured heights, used to choose
        // between the two wide-screen peek modes.
        val contentHeight = footerContentHeight + view.findViewById<ConstraintLayout>(R.id.headerContainer)!!.measuredHeight

        val orientation = context.resources.configuration.orientation
        // With a 2000 px screen and 100 px status bar, landscape allows 1900 px and portrait 1900
        // × 0.65 = 1235 px.
        val maxDialogHeight = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight - statusBarHeight
        } else {
            ((screenHeight - statusBarHeight) * 0.65).toInt()
        }

        when {
            // Wide screens
            screenWidth > maxContentWidthDp -> {
                when {
                    // Content at or above the max height peeks at the full screen height; shorter
                    // content peeks at the view's own height.
                    contentHeight >= maxDialogHeight -> bottomSheet.post(ExpandToScreenRunnable(bottomSheet, context))
                    else -> bottomSheet.post(ExpandToContentRunnable(bottomSheet, bottomSheetDialogFragment, view))
                }
                // Set on the same params instance; the earlier requestLayout call means a layout
                // pass is already pending.
                layoutParams.width = maxContentWidthDp
            }
            // Smartphones
            else -> {
                // On narrower screens the peek height is the max dialog height whatever the
                // content height.
                bottomSheet.post(SetPeekHeightRunnable(bottomSheet, maxDialogHeight))
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // Limit the scrollable content so that the sheet fits within the maximum dialog height
        if (view.measuredHeight >= maxDialogHeight) {
            view.findViewById<SafeScrollView>(R.id.contentScrollView)!!.apply {
                this.layoutParams = this.layoutParams.apply {
                    height = maxDialogHeight -
                        view.findViewById<FrameLayout>(R.id.btnContainer)!!.height -
                        view.findViewById<ConstraintLayout>(R.id.headerContainer)!!.height -
                        (this as ConstraintLayout.LayoutParams).topMargin
                }
            }
        }
    }

    private class SetPeekHeightRunnable(
        private val bottomSheet: FrameLayout,
        private val maxDialogHeight: Int,
    ) : Runnable {
        override fun run() {
            // from throws unless the view carries a bottom sheet behavior; the design_bottom_sheet
            // container of a BottomSheetDialog carries one.
            BottomSheetBehavior.from(bottomSheet).peekHeight = maxDialogHeight
        }
    }

    private class ExpandToContentRunnable(
        private val bottomSheet: FrameLayout,
        fragment: BaseDialogFragment,
        private val view: View,
    ) : Runnable {
        override fun run() {
            BottomSheetBehavior.from(bottomSheet).apply {
                // measuredHeight is read when the runnable runs, after the pending layout, not
                // when it was posted.
                peekHeight = view.measuredHeight
            }
        }
    }

    private class ExpandToScreenRunnable(
        private val bottomSheet: FrameLayout,
        private val context: Context,
    ) : Runnable {
        override fun run() {
            // Uses the full display height, status bar included, so the peek is at least as tall
            // as any content that reached the max dialog height.
            BottomSheetBehavior.from(bottomSheet).peekHeight = context.resources.displayMetrics.heightPixels
        }
    }
}
