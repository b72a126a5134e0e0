/*
 * Shows DashboardItem lists as RecyclerView rows of three kinds (header, device and footer), and
 * ListAdapter diffs updates through the given DashboardDiffCallback. getItemViewType maps each
 * subtype to a code from the companion object, and onCreateViewHolder inflates that code's layout
 * into the matching holder. onBindViewHolder uses the same code to cast the holder and the item
 * before calling setViewModel on the binding.
 */
package app.devices.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.quarolor.answer.R

class DevicesAdapter(
        devicesDiff: DashboardDiffCallback
) : ListAdapter<DashboardItem, RecyclerView.ViewHolder>(devicesDiff) {
    /**
     * Subtypes other than the three handled throw IllegalStateException here, and unknown codes
     * throw in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val devicesItem = getItem(position)
        return when (devicesItem) {
            is DashboardItem.HeaderItem -> DASHBOARD_CATEGORY_HEADER_TYPE
            is DashboardItem.DeviceItem -> DASHBOARD_DEVICE_TYPE
            is DashboardItem.FooterItem -> DASHBOARD_FOOTER_TYPE
            else -> throw IllegalStateException("Bad devices item")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold only while onCreateViewHolder pairs each code with the same holder
        // class used here.
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            DASHBOARD_CATEGORY_HEADER_TYPE -> {
                holder as HeaderViewHolder
                val devicesItem = getItem(position)
                        as DashboardItem.HeaderItem
                holder.binding.setViewModel(devicesItem)
            }
            DASHBOARD_DEVICE_TYPE -> {
                holder as DeviceViewHolder
                val devicesItem = getItem(position)
                        as DashboardItem.DeviceItem
                holder.binding.setViewModel(devicesItem)
            }
            DASHBOARD_FOOTER_TYPE -> {
                holder as FooterViewHolder
                val devicesItem = getItem(position)
                        as DashboardItem.FooterItem
                holder.binding.setViewModel(devicesItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // For header and footer, the binding type is inferred from the holder's constructor
            // parameter, while the device branch names BaseImageTextButtonBinding explicitly. All
            // three inflate with attachToRoot false, so RecyclerView does the attaching.
            DASHBOARD_CATEGORY_HEADER_TYPE -> HeaderViewHolder(LayoutInflater.from(parent.context).let {
                DataBindingUtil.inflate(
                        it, R.layout.item_devices_header_legacy, parent, false
                )
            })
            DASHBOARD_DEVICE_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<app.ui.binding.BaseImageTextButtonBinding>(
                        inflater, R.layout.item_devices_device_legacy, parent, false
                )
                DeviceViewHolder(binding)
            }
            DASHBOARD_FOOTER_TYPE -> FooterViewHolder(
                    LayoutInflater.from(parent.context).let {
                        DataBindingUtil.inflate(
                                it, R.layout.item_devices_footer, parent, false
                        )
                    }
            )
            else -> throw IllegalStateException("Bad devices view type")
        }
    }

    /**
     * Private codes shared by the three adapter methods; the values only need to stay distinct
     * from each other.
     */
    companion object {
        private const val DASHBOARD_CATEGORY_HEADER_TYPE = 1
        private const val DASHBOARD_DEVICE_TYPE = 2
        private const val DASHBOARD_FOOTER_TYPE = 3
    }
}
