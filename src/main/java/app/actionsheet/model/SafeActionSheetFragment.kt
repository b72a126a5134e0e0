/*
 * Shows a Material bottom sheet whose style is read from a theme attribute, caps its window width
 * on wide screens and sets its peek height once the sheet is shown. onCreateDialog resolves the
 * style, builds the dialog and adds a show listener that hands the sheet's behavior to
 * onSheetBehaviorReady for subclasses. onResume reapplies the width cap each time the fragment
 * resumes.
 */
package app.actionsheet.model

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarolor.answer.R

abstract class SafeActionSheetFragment : BottomSheetDialogFragment() {

    private val tabletContentWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.tablet_layout_content_width)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            if (resources.displayMetrics.widthPixels > tabletContentWidth) {
                // The window is narrowed only when the display is wider than the tablet content
                // width; its height still fills the parent.
                window.setLayout(tabletContentWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val typedValue = TypedValue()
        val theme = requireContext().theme
        theme.resolveAttribute(R.attr.safeActionSheetTheme, typedValue, true)
        // The style must be set before super.onCreateDialog, because the dialog is built with the
        // theme set at that moment.
        setStyle(STYLE_NORMAL, typedValue.resourceId)
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // If the sheet view is not found, no peek height is set and the subclass callback is
            // skipped.
            if (bottomSheet !== null) {
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.peekHeight =
                    (resources.displayMetrics.heightPixels * MAX_VIEWS_HEIGHT).toInt()
                onSheetBehaviorReady(dialogInterface, behaviour)
            }
        }
        return bottomSheetDialog
    }

    /**
     * Empty by default; it runs on each show, after the peek height is set.
     */
    open fun onSheetBehaviorReady(
        dialog: DialogInterface,
        behavior: BottomSheetBehavior<*>
    ) {

    }

    /** The fragment tag a sheet is shown under, built from its id. */
    abstract fun actionSheetTag(id: Int): String

    /** The id of the sheet's config. */
    abstract fun actionSheetId(): Int

    companion object {
        private const val MAX_VIEWS_HEIGHT = 0.65f
    }
}
