/*
 * Holds the views of one layout (a RecyclerView, a ProgressBar, a DescriptionArea, a
 * StickyButtonModule and a SwipeRefreshLayout) plus an optional DevicesViewModel. A subclass fills
 * the views from the view model. The constructor hands the component, the root and the
 * observed-field count to ViewDataBinding and then stores the five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.answer.device.dashboard.DevicesViewModel;

public abstract class AbstractDevicesBinding extends ViewDataBinding {

    public final RecyclerView devicesList;

    public final ProgressBar loadingIndicator;

    public final DescriptionArea emptyDescription;

    public final StickyButtonModule actionButton;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Null until a binding variable supplies it. DevicesBindingImpl.setVariable assigns it
     * directly, because there is no setter here, and each read in that subclass checks for null
     * first.
     */
    @Nullable
    public DevicesViewModel viewModel;

    public AbstractDevicesBinding(
            Object component, View root, int localFieldCount,
            RecyclerView devicesList, ProgressBar loadingIndicator,
            DescriptionArea emptyDescription, StickyButtonModule actionButton,
            SwipeRefreshLayout refreshLayout) {
        super(component, root, localFieldCount);
        this.devicesList = devicesList;
        this.loadingIndicator = loadingIndicator;
        this.emptyDescription = emptyDescription;
        this.actionButton = actionButton;
        this.refreshLayout = refreshLayout;
    }

}
