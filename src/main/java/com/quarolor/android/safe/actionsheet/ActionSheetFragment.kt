/*
 * Shows a bottom sheet of actions configured from an ActionSheetConfig in the arguments, and
 * reports taps to whichever host (parent fragment, else the attached context) implements the
 * callback interfaces. In SINGLE mode a tap reports the position and dismisses the sheet. In MULTI
 * mode each toggle updates selectedIndices and is reported right away, and the action button in
 * the footer confirms the set and dismisses. onViewCreated wires the views through the binding,
 * and the sheet behavior callbacks keep the footer pinned to the visible bottom edge and the edge
 * shadows in step with the list's scroll state.
 */
package com.quarolor.android.safe.actionsheet

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.answer.R
import app.actionsheet.model.ActionItem
import app.actionsheet.model.ActionSheetConfig
import app.actionsheet.model.IndexCallback
import app.actionsheet.model.ModeOptionClickListener
import app.actionsheet.model.PairCallback
import app.actionsheet.model.PositionCallback
import app.actionsheet.model.SafeActionSheetFragment
import app.actionsheet.model.SelectionCallback
import app.actionsheet.model.SelectionsCallback
import app.actionsheet.model.SelectionsListener
import app.actionsheet.model.ToggleActionItem
import app.actionsheet.model.binding.ActionSheetBinding
import app.ui.cell.value.ItemCellDecorate
import app.ui.cell.value.SafeDividerDecoration

/**
 * A styled bottom sheet fragment displaying a list of selectable actions.
 * Supports both single and multiple selection modes.
 */
class ActionSheetFragment:  SafeActionSheetFragment() {

    //region binding
    private var binding: ActionSheetBinding? = null
    //endregion


    //region listeners
    private var onShowListener: DialogInterface.OnShowListener? = null
    /**
     * The listener fields are filled only in onAttach, and each stays null when the host does not
     * implement its interface.
     */
    private var cancelListener: IndexCallback? = null
    private var dismissListener: PositionCallback? = null
    private var closeListener: SelectionCallback? = null
    private var singleSelectionListener: PairCallback? = null
    private var confirmListener: SelectionsListener? = null
    private var multiSelectionListener: SelectionsCallback? = null
    //endregion

    //region internal vars
    private val footerHeight: Int by lazy { resources.getDimensionPixelSize(R.dimen.footer_height) }
    /**
     * Scratch rects are reused on every slide and scroll event so those callbacks do not allocate.
     */
    private val globalRect = Rect()
    private val visibleRect = Rect()
    private var mode = Mode.SINGLE
    /**
     * Holds adapter positions, not item ids; this same set instance is passed to the listeners on
     * every change and on confirm.
     */
    private val selectedIndices = mutableSetOf<Int>()
    /**
     * Stays null until a config is read, and close, cancel and dismiss are reported only when it
     * is set.
     */
    private var actionId: Int? = null
    //endregion

    //region view overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_action_sheet, container, false)

        // Finds a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + (view.resources.getResourceName(id)))

        // The root ConstraintLayout is passed as both root and contentLayout, so footer
        // measurements in updateFooterTranslation are taken against the whole sheet.
        binding =
            ActionSheetBinding(
                /* root */ view as ConstraintLayout,
                /* actionButton */ requireChild(R.id.actionButton),
                /* closeButton */ requireChild(R.id.closeButton),
                /* contentLayout */ view as ConstraintLayout,
                /* depthBorderBottom */ requireChild(R.id.depthBorderBottom),
                /* depthBorderTop */ requireChild(R.id.depthBorderTop),
                /* footer */ requireChild(R.id.footer),
                /* recyclerView */ requireChild(R.id.recyclerView),
                /* shadowableBottom */ requireChild(R.id.shadowableBottom),
                /* shadowableTop */ requireChild(R.id.shadowableTop),
                /* subTitleTextView */ requireChild(R.id.subTitleTextView),
                /* titleLayout */ requireChild(R.id.titleLayout),
                /* titleTextView */ requireChild(R.id.titleTextView)
            )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        // Without a config nothing is bound and mode stays SINGLE, but the close button below
        // still dismisses.
        arguments?.getParcelable<ActionSheetConfig>("ACTION_SHEET_CONFIG")?.let { config ->
            config.title?.bindTo(b.titleTextView)
            config.description?.bindTo(b.subTitleTextView)
            // The subtitle is made visible only when a description exists.
            config.description?.let { b.subTitleTextView.visibility = View.VISIBLE }
            config.actionButton?.bindTo(b.actionButton)
            mode = config.mode
            this.actionId = config.id
            if (mode == Mode.MULTI) {
                val multiAdapter = Adapter(
                    items = config.items,
                    mode = config.mode,
                    onMultiSelectionChangedListener = { position, isSelected ->
                        if (isSelected) {
                            selectedIndices.add(position)
                        } else {
                            selectedIndices.remove(position)
                        }
                        multiSelectionListener?.onSelectionsChanged(config.id, selectedIndices)
                    })
                b.recyclerView.adapter = multiAdapter
                b.footer.visibility = View.VISIBLE
                // Giving the list a bottom margin of footerHeight keeps its last rows from sitting
                // under the footer.
                val bottomMarginLayoutParams = b.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                bottomMarginLayoutParams.bottomMargin = footerHeight
                // Uses indexOf, so equal items map to the first match; for example, items [A
                // selected, B, C selected] give {0, 2}.
                val preselectedIndices = config.items
                    .filter { it is ToggleActionItem && it.selected }
                    .map { config.items.indexOf(it) }
                selectedIndices.addAll(preselectedIndices)
                // Enabled state is changed only when the config supplies a value; otherwise the
                // layout default stays.
                config.actionButtonEnabled?.let { b.actionButton.isEnabled = it }
                b.actionButton.setOnClickListener {
                    confirmListener?.onSelectionsUpdated(config.id, selectedIndices)
                    dismiss()
                }
                // Puts the close button after the action button in accessibility traversal, while
                // in SINGLE mode it follows the list.
                b.closeButton.accessibilityTraversalAfter = b.actionButton.id
            } else {
                val singleAdapter = Adapter(
                    items = config.items,
                    mode = config.mode,
                    onItemSelectedListener = { position ->
                        singleSelectionListener?.onPairChanged(config.id, position)
                        dismiss()
                    })
                b.recyclerView.adapter = singleAdapter
                b.closeButton.accessibilityTraversalAfter = b.recyclerView.id
            }
        }
        // Reports close before dismissing, and the dismiss then also reaches onDismiss, so both
        // closeListener and dismissListener hear of it.
        b.closeButton.setOnClickListener { actionId?.let {
            closeListener?.onSelected(it)
        }
            dismiss() }

        val ctx = requireContext()
        b.recyclerView.addItemDecoration(SafeDividerDecoration(ctx))
        b.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("SyntheticAccessor")
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                updateShadowVisibility()
            }
        })
        // Sets the shadows once before any scroll; the posted call in onSheetBehaviorReady repeats
        // this after layout.
        updateShadowVisibility()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment ?: context).let { parent ->
            if (parent is DialogInterface.OnShowListener) {
                onShowListener = parent
            }
            if (parent is SelectionCallback) {
                closeListener = parent
            }
            if (parent is SelectionsCallback) {
                multiSelectionListener = parent
            }
            if (parent is SelectionsListener) {
                confirmListener = parent
            }
            if (parent is PairCallback) {
                singleSelectionListener = parent
            }
            if (parent is IndexCallback) {
                cancelListener = parent
            }
            if (parent is PositionCallback) {
                dismissListener = parent
            }
        }
    }

    override fun onSheetBehaviorReady(dialog: DialogInterface, behavior: BottomSheetBehavior<*>) {
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) {}
            override fun onSlide(sheet: View, slideOffset: Float) {
                // BottomSheetBehavior reports offsets from 0 to 1 between collapsed and expanded
                // and negative ones toward hidden, so footer and shadows are updated only while
                // the sheet is at least collapsed.
                if (slideOffset >= 0) {
                    updateFooterTranslation()
                    updateShadowVisibility()
                }
            }
        }
        behavior.addBottomSheetCallback(bottomSheetCallback)

        // Deferred until the view is laid out so the measurements are real; the null check covers
        // the view being destroyed before the runnable runs.
        requireView().post {
            if (binding == null) return@post
            updateFooterTranslation()
            updateShadowVisibility()
        }

        // The host is told of the show only after the slide callback is in place.
        onShowListener?.onShow(dialog)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreates the sheet with a copy of the same arguments under the same tag;
        // selectedIndices is then rebuilt from the config's preselected items, not from taps made
        // before the change.
        val fm = fragmentManager ?: return
        val newDialog: ActionSheetFragment = ActionSheetFragment()
        newDialog.arguments = Bundle(arguments)
        val tag = tag
        dismiss()
        newDialog.show(fm, tag)
    }

    /**
     * DialogFragment follows a cancel with a dismiss, so a cancelled sheet reports to both
     * cancelListener and dismissListener.
     */
    override fun onCancel(dialog: DialogInterface) {
        actionId?.let {
            cancelListener?.onIndexSelected(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        actionId?.let { dismissListener?.onPositionChanged(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes the posted runnable in onSheetBehaviorReady return early.
        binding = null
    }
    //endregion

    //region internal methods
    override fun actionSheetTag(id: Int): String {
        return "ACTION_SHEET#" + actionSheetId()
    }

    override fun actionSheetId(): Int {
        // Falls back to 0 when there are no arguments or no config.
        return arguments?.getParcelable<ActionSheetConfig>("ACTION_SHEET_CONFIG")?.id ?: 0
    }

    private fun updateFooterTranslation() {
        val b = binding!!
        // Gets the on-screen part of contentLayout in its own coordinates; if its bottom is 600
        // and the footer's bottom is 800, translation is -200 and the footer moves up 200 px to
        // the visible edge.
        b.contentLayout.getLocalVisibleRect(visibleRect)
        val translation = visibleRect.bottom.toFloat() - b.footer.bottom
        b.footer.translationY = translation
        // The bottom shadow and border move by the same amount so they stay attached to the
        // footer.
        b.shadowableBottom.translationY = translation
        b.depthBorderBottom.translationY = translation
        requireView().invalidate()
    }

    private fun updateShadowVisibility() {
        val b = binding!!
        // canScrollVertically(-1) is false only when nothing is left above, so the top shadow and
        // border show once the list has scrolled.
        val scrolledToTop = !b.recyclerView.canScrollVertically(-1)
        b.shadowableTop.visibility = if (scrolledToTop) View.GONE else View.VISIBLE
        b.depthBorderTop.visibility = if (!scrolledToTop) View.VISIBLE else View.GONE
        // The bottom shadow belongs to the footer, which exists only in MULTI mode.
        if (this@ActionSheetFragment.mode != Mode.MULTI) return
        b.recyclerView.getGlobalVisibleRect(globalRect)
        // The list bottom must be read before globalRect is reused for the footer.
        val listBottom = globalRect.bottom
        b.footer.getGlobalVisibleRect(globalRect)
        val footerTop = globalRect.top

        // Shows the bottom shadow when the list reaches past the footer top (for example list
        // bottom 900, footer top 820) or more rows lie below.
        val bottomShadowVisible = listBottom > footerTop || b.recyclerView.canScrollVertically(1)
        b.shadowableBottom.visibility = if (bottomShadowVisible) View.VISIBLE else View.GONE
        b.depthBorderBottom.visibility = if (bottomShadowVisible) View.VISIBLE else View.GONE
    }

    /**
     * Supplies the divider insets from the cell's safe start and end; the casts rely on
     * onCreateViewHolder always creating an IconValueCell.
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view), ItemCellDecorate {
        // The adapter that created this holder; ModeOptionClickListener reports through it.
        lateinit var adapter: Adapter

        override fun getLeadingInset(): Int {
            return (itemView as IconValueCell).getSafeStart()
        }

        override fun getTrailingInset(): Int {
            return (itemView as IconValueCell).getSafeEnd()
        }

    }
    class Adapter(
        private val items: List<ActionItem>,
        @JvmField val mode: Mode,
        @JvmField val onItemSelectedListener: (Int) -> Unit = {},
        @JvmField val onMultiSelectionChangedListener: (Int, Boolean) -> Unit = { _, _ -> }
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Only ToggleActionItem entries are bound; any other item leaves the cell as it was
            // created.
            val item = items[position]
            val textItem = holder.itemView as IconValueCell
            item.let {
                if (item is ToggleActionItem) {
                    val context = textItem.context
                    textItem.text = item.startIcon?.resolve(context)
                    textItem.subText = item.endIcon?.resolve(context)
                    textItem.valueText = item.trailingIcon?.resolve(context)
                    textItem.icon = item.activeIcon?.loadDrawable(context)
                    textItem.iconTint = item.activeIcon?.loadColorStateList(context)
                    textItem.background = item.inactiveIcon?.loadDrawable(context)
                    textItem.backgroundTintList = item.inactiveIcon?.loadColorStateList(context)
                    // Selected and checked both mirror the item's selected flag, so the cell
                    // starts in the state the config gave.
                    textItem.isSelected = item.selected
                    textItem.isChecked = item.selected
                    // A new click listener is made on each bind, capturing this item and the
                    // position at bind time.
                    textItem.setOnClickListener(ModeOptionClickListener(textItem,holder, it, position))
                }
            }


        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val ctx = parent.context
            val itemView = IconValueCell(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                checkable = true
            }

            // The holder gets a back-reference to this adapter before it is returned, so its
            // lateinit field is set before any bind.
            return ViewHolder(itemView).also { it.adapter = this }
        }


        override fun getItemCount(): Int = items.size
    }

    enum class Mode {
        SINGLE,
        MULTI
    }
    //endregion

}
