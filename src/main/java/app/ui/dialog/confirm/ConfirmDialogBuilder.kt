/*
 * Builds and fills a themed confirmation dialog for a ConfigDialogFragment from a DialogConfig.
 * createDialog supplies the window and setupLayout binds the inflated view. Optional image, icon,
 * description and buttons are each shown or hidden depending on whether the config supplies them.
 * Button taps are reported through the fragment's confirm and neutral listeners and then dismiss
 * the dialog when the config asks for it. A don't-show-again toggle keeps its state in a mutable
 * field and reports every change through the fragment's result listener.
 */
package app.ui.dialog.confirm

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import app.helpers.getColorListFromAttrs
import app.helpers.isAccessibilityEnabled
import app.helpers.setTalkBackAction
import com.quarolor.android.safe.button.DefaultAlternateButton
import com.quarolor.android.safe.button.DefaultMainButton
import com.quarolor.android.safe.card.SafeCardView
import com.quarolor.answer.R

/**
 * The dontShowAgain field starts from the constructor value and is flipped by each tap on the
 * don't-show-again button, so it always holds the current toggle state.
 */
internal class ConfirmDialogBuilder(
    private val dialogFragment: ConfigDialogFragment,
    config: DialogConfig,
    @JvmField var dontShowAgain: Boolean
) : DialogLayoutSetup(config) {

    override fun createDialog(context: Context, themeResId: Int): Dialog {
        // An explicit theme takes priority, and a themeResId of 0 falls back to the
        // safeDialogTheme attribute of the context's theme.
        @StyleRes val style = if (themeResId != 0) {
            themeResId
        } else {
            val resolvedAttribute = TypedValue()
            context.theme.resolveAttribute(R.attr.safeDialogTheme, resolvedAttribute, true)
            resolvedAttribute.resourceId
        }

        return ThemedDialog(context, style).apply {
            // The window background is made transparent so the window draws nothing of its own
            // behind the inflated layout.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    inner class ThemedDialog(context: Context, @StyleRes themeId: Int) : AppCompatDialog(context, themeId) {
        init {
            // The request is made in init so the title feature is removed before any content view
            // is set, which AppCompatDialog requires.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    // Dismisses only while the fragment still has a fragment manager
    private fun dismissIfAttached() {
        if (dialogFragment.fragmentManager != null) {
            dialogFragment.dismiss()
        }
    }

    override fun setupLayout(view: View, config: DialogConfig) {
        val isFullWidthImage = config.isFullWidthImage
        val imageSetter = config.imageSetter
        val imageDescription = config.imageDescription
        val iconSetter = config.iconSetter
        val title = config.title
        val description = config.description
        val primaryAction = config.primaryButton
        val secondaryAction = config.secondaryButton
        val showDontShowAgain = config.dontShowAgain
        val isPrimarySevere = config.isPrimarySevere
        val isSecondarySevere = config.isSecondarySevere
        val isCancelable = config.isCancelable

        // When the dialog is cancelable, a tap on the outer container calls dismiss directly,
        // without the fragment-manager check that the buttons use.
        if (isCancelable) {
            view.findViewById<FrameLayout>(R.id.containerDialog)!!.setOnClickListener {
                dialogFragment.dismiss()
            }
        }

        // The image and icon views may be absent from the layout. Their visibility follows whether
        // a setter was configured, and the rest of the binding runs only when the view is shown.
        view.findViewById<ImageView>(R.id.ivImage)?.also { imageView ->
            imageView.visibility = if (imageSetter == null) View.GONE else View.VISIBLE

            if (imageView.visibility == View.VISIBLE) {
                // Full-width images are cropped to fill the view, and the background view is made
                // invisible but keeps its space. Other images fit inside the view and leave the
                // background visible.
                val scaleType = if (isFullWidthImage) ImageView.ScaleType.CENTER_CROP
                else ImageView.ScaleType.CENTER_INSIDE

                imageView.scaleType = scaleType
                imageSetter?.applyTo(imageView)
                imageDescription?.also { description ->
                    imageView.contentDescription = description.resolve(imageView.context)
                }
                view.findViewById<View>(R.id.vImageBg)?.visibility = if (isFullWidthImage) View.INVISIBLE else View.VISIBLE
            }
        }

        view.findViewById<ImageView>(R.id.ivIcon)?.also { imageView ->
            imageView.visibility = if (iconSetter == null) View.GONE else View.VISIBLE
            if (imageView.visibility == View.VISIBLE) {
                iconSetter?.applyTo(imageView)
            }
        }

        // A null title leaves both the title text and the accessibility pane title null.
        val titleResolved = title?.resolve(view.context)

        view.findViewById<TextView>(R.id.tvTitle)!!.text = titleResolved

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.findViewById<SafeCardView>(R.id.cardDialog)!!.accessibilityPaneTitle = titleResolved
        }

        // When there is no description, the text view keeps whatever the layout set. A description
        // that resolves to blank text hides the view.
        description?.also {
            val descriptionResolved = it.resolve(view.context)
            view.findViewById<TextView>(R.id.tvDescription)!!.text = descriptionResolved
            view.findViewById<TextView>(R.id.tvDescription)!!.visibility = if (descriptionResolved.isBlank()) View.GONE else View.VISIBLE
        }

        val primaryButton = view.findViewById<DefaultMainButton>(R.id.btnPrimary)!!
        // The listener and the severe styling are attached only when a primary action exists. A
        // click notifies the confirm listener first and then dismisses if dismissOnClick is set.
        primaryButton.visibility = if (primaryAction == null) View.GONE else View.VISIBLE
        primaryAction?.also {
            it.bindTo(primaryButton)
            primaryButton.setOnClickListener {
                dialogFragment.confirmListener?.onConfirm(config.dialogId, config.payload)
                if (config.dismissOnClick) {
                    dismissIfAttached()
                }
            }

            if (isPrimarySevere) {
                primaryButton.backgroundTintList = primaryButton.context.getColorStateList(R.color.bg_severe_main_button)
                primaryButton.setRippleColor(primaryButton.context.getColorListFromAttrs(R.attr.colorNegativePress))
            }
        }

        val secondaryButton = view.findViewById<DefaultAlternateButton>(R.id.btnSecondary)!!
        secondaryButton.visibility = if (secondaryAction == null) View.GONE else View.VISIBLE
        // When the secondary button is shown, the primary button's bottom margin is set to zero.
        if (secondaryButton.visibility == View.VISIBLE) {
            view.findViewById<View>(R.id.btnPrimary)!!.also {
                it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply { bottomMargin = 0 }
            }
            secondaryAction?.bindTo(secondaryButton)
            secondaryButton.setOnClickListener {
                dialogFragment.neutralListener?.onNeutral(config.dialogId, config.payload)
                if (config.dismissOnClick) {
                    dismissIfAttached()
                }
            }

            if (isSecondarySevere) {
                secondaryButton.setTextColor(secondaryButton.context.getColorStateList(R.color.txt_severe_alternate_button))
                secondaryButton.setRippleColor(secondaryButton.context.getColorListFromAttrs(R.attr.colorNegativeMuted))
            }
        }

        // The row's visibility follows config.dontShowAgain, but the toggle's selected state
        // follows the constructor field, and these are separate flags.
        view.findViewById<LinearLayout>(R.id.containerDontShowAgain)!!.visibility = if (showDontShowAgain) View.VISIBLE else View.GONE

        if (config.dontShowAgain) {
            // While the row is shown, the secondary button's bottom margin is set to zero even if
            // that button itself is gone.
            view.findViewById<View>(R.id.btnSecondary)!!.also {
                it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply { bottomMargin = 0 }
            }
            val dontShowAgainButton = view.findViewById<TextView>(R.id.btnDontShowAgain)!!
            dontShowAgainButton.isSelected = dontShowAgain
            dontShowAgainButton.setTalkBackAction(R.string.safe_action_select)
            // Each tap flips the field, copies it into the selected state and sends the new value
            // to the result listener. It then switches the TalkBack action label to the opposite
            // operation, so a selected toggle offers "deselect".
            dontShowAgainButton.setOnClickListener { internalView ->
                dontShowAgain = !dontShowAgain
                internalView.isSelected = dontShowAgain
                dialogFragment.resultListener?.onResult(config.dialogId, config.payload, dontShowAgain)
                dontShowAgainButton.setTalkBackAction(if (dontShowAgain) R.string.safe_action_deselect else R.string.safe_action_select)
                // Only deselection is announced, and only when accessibility is enabled. Selecting
                // relies on the selected state alone.
                if (!dontShowAgain) {
                    dontShowAgainButton
                        .takeIf { it.isAccessibilityEnabled() }
                        ?.let {
                            AccessibilityEvent
                                .obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                                .apply { text.add(it.resources.getString(R.string.safe_action_confirmation_deselected)) }
                                .also { event -> dontShowAgainButton.sendAccessibilityEventUnchecked(event) }
                        }
                }
            }
        }
    }
}
