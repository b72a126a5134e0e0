package app.devices.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDevicesDeviceLegacyBinding
import app.databinding.ItemDevicesFooterBinding
import app.databinding.ItemDevicesHeaderLegacyBinding

/**
 * Shows header, device and footer rows as view types 1 to 3. The when over DevicesItem has no else
 * branch, so a new item kind must be given its own type here.
 */
class DevicesAdapter(
        devicesDiff: DashboardDiffCallback
) : ListAdapter<DevicesItem, RecyclerView.ViewHolder>(devicesDiff) {
    override fun getItemViewType(position: Int): Int {
        val devicesItem = getItem(position)
        return when (devicesItem) {
            is DevicesItem.Header -> DASHBOARD_CATEGORY_HEADER_TYPE
            is DevicesItem.Device -> DASHBOARD_DEVICE_TYPE
            is DevicesItem.Footer -> DASHBOARD_FOOTER_TYPE
        }
    }

    /**
     * The type comes from the item at this position, so each holder and item cast matches only if
     * onCreateViewHolder builds the same holder for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            DASHBOARD_CATEGORY_HEADER_TYPE -> {
                holder as HeaderViewHolder
                val devicesItem = getItem(position)
                        as DevicesItem.Header
                holder.binding.setViewModel(devicesItem)
            }
            DASHBOARD_DEVICE_TYPE -> {
                holder as DeviceViewHolder
                val devicesItem = getItem(position)
                        as DevicesItem.Device
                holder.binding.setViewModel(devicesItem)
            }
            DASHBOARD_FOOTER_TYPE -> {
                holder as FooterViewHolder
                val devicesItem = getItem(position)
                        as DevicesItem.Footer
                holder.binding.setViewModel(devicesItem)
            }
        }
    }

    /**
     * Bindings are inflated with attachToParent false, because RecyclerView attaches the row
     * itself. An unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DASHBOARD_CATEGORY_HEADER_TYPE -> HeaderViewHolder(LayoutInflater.from(parent.context).let {
                ItemDevicesHeaderLegacyBinding.inflate(
                        it, parent, false
                )
            })
            DASHBOARD_DEVICE_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemDevicesDeviceLegacyBinding.inflate(
                        inflater, parent, false
                )
                DeviceViewHolder(binding)
            }
            DASHBOARD_FOOTER_TYPE -> FooterViewHolder(
                    LayoutInflater.from(parent.context).let {
                        ItemDevicesFooterBinding.inflate(
                                it, parent, false
                        )
                    }
            )
            else -> throw IllegalStateException("Bad devices view type")
        }
    }

    /**
     * These values are the view-type keys that tie getItemViewType, onCreateViewHolder and
     * onBindViewHolder together, so they must stay distinct.
     */
    companion object {
        private const val DASHBOARD_CATEGORY_HEADER_TYPE = 1
        private const val DASHBOARD_DEVICE_TYPE = 2
        private const val DASHBOARD_FOOTER_TYPE = 3
    }
}
