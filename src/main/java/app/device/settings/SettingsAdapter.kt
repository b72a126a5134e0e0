/*
 * Turns a list of SettingsItem values into RecyclerView rows of five kinds, and ListAdapter diffs
 * each new list against the old one through the given ItemDiffCallback. getItemViewType maps each
 * item's subtype to an integer code. onCreateViewHolder inflates the data-binding layout for that
 * code into a matching holder. onBindViewHolder works out the code again, casts the holder and the
 * item, and passes the item to the binding's setModel. All three methods must agree on which
 * holder goes with which code, or binding fails with a ClassCastException.
 */
package app.device.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.quarolor.answer.R
import app.ui.binding.AbstractPromptBinding
import app.ui.binding.TextButtonBinding
import app.ui.binding.ActionPanelBinding

class SettingsAdapter(
        settingsDiff: ItemDiffCallback
) : ListAdapter<SettingsItem, RecyclerView.ViewHolder>(settingsDiff) {

    /**
     * Codes produced by getItemViewType and read by both onCreateViewHolder and onBindViewHolder;
     * RecyclerView only needs them to be distinct within this adapter.
     */
    companion object {
        private const val HEADER_VIEW_TYPE = 1
        private const val DEVICE_VIEW_TYPE = 2
        private const val GENERAL_VIEW_TYPE = 3
        private const val FOOTER_VIEW_TYPE = 4
        private const val SPACER_VIEW_TYPE = 5
    }

    /**
     * Every current subtype gets a code, and any other subtype throws IllegalStateException, so a
     * new SettingsItem kind also needs a code here and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val settingsItem = getItem(position)
        return when (settingsItem) {
            is SettingsItem.Header -> HEADER_VIEW_TYPE
            is SettingsItem.Device -> DEVICE_VIEW_TYPE
            is SettingsItem.General -> GENERAL_VIEW_TYPE
            is SettingsItem.Footer -> FOOTER_VIEW_TYPE
            is SettingsItem.Spacer -> SPACER_VIEW_TYPE
            else -> throw IllegalStateException("Bad settings item")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the item's code, not the holder's class, so each holder cast depends on
        // onCreateViewHolder having built that holder for the same code. Spacer rows (code 5)
        // match no branch and get no model.
        when (getItemViewType(position)) {
            HEADER_VIEW_TYPE -> {
                holder as ChannelRowHolder
                val settingsItem = getItem(position)
                        as SettingsItem.Header
                holder.binding.setModel(settingsItem)
            }
            DEVICE_VIEW_TYPE -> {
                holder as SettingRowHolder
                val settingsItem = getItem(position)
                        as SettingsItem.Device
                holder.binding.setModel(settingsItem)
            }
            GENERAL_VIEW_TYPE -> {
                holder as ToggleRowHolder
                val settingsItem = getItem(position)
                        as SettingsItem.General
                holder.binding.setModel(settingsItem)
            }
            FOOTER_VIEW_TYPE -> {
                holder as EmptyRowHolder
                val settingsItem = getItem(position)
                        as SettingsItem.Footer
                holder.binding.setModel(settingsItem)
            }
        }
    }

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the row itself.
     * It wraps the binding in the holder type that onBindViewHolder casts to for that code, and an
     * unknown code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GENERAL_VIEW_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<AbstractPromptBinding>(
                        inflater, R.layout.item_settings_general_legacy,
                        parent,
                        false
                )
                ToggleRowHolder(binding)
            }
            FOOTER_VIEW_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<TextButtonBinding>(
                        inflater, R.layout.item_settings_footer,
                        parent,
                        false
                )
                EmptyRowHolder(binding)
            }

            DEVICE_VIEW_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<ActionPanelBinding>(
                        inflater, R.layout.item_settings_device_legacy,
                        parent,
                        false
                )
                SettingRowHolder(binding)
            }
            HEADER_VIEW_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<app.ui.binding.AbstractHeaderBinding>(
                        inflater, R.layout.item_settings_header_legacy,
                        parent,
                        false
                )
                ChannelRowHolder(binding)
            }
            // Spacer rows get a plain BindingViewHolder, which onBindViewHolder never casts or
            // binds.
            SPACER_VIEW_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding =
                        DataBindingUtil.inflate<app.ui.binding.PlaceholderBinding>(
                                inflater, R.layout.item_settings_space,
                                parent,
                                false
                        )
                BindingViewHolder(binding)
            }
            else -> throw IllegalStateException("Bad settings view type")
        }
    }

}
