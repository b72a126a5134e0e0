/*
 * Data binding that shows the lights and siren controls for one device and turns taps on them into
 * toggle requests. Setting a view model, a LiveData change reported through onFieldChange, and
 * invalidateAll each set bits in dirtyFlags and ask for a rebind. executeBindings then clears the
 * bits and, bit by bit, re-registers the four LiveData sources, reads their values and pushes
 * state and visibility into DeviceOptionsView. Taps come back through the two click listeners and
 * the router into onItemClick. It starts an Rx chain for the siren or the lights, using the live
 * view actions manager of the view model.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quarolor.answer.R;
import com.quarolor.answer.device.LiveViewActionsManager;
import com.quarolor.answer.presentation.call.deviceOptions.DeviceOption;
import com.quarolor.answer.presentation.call.deviceOptions.DeviceOptionsView;
import com.quarolor.answer.presentation.call.deviceOptions.Status;

import app.device.GetDeviceErrorLogger;
import app.device.LightsNotDisabledPredicate;
import app.device.LightsOnMapper;
import app.device.LightsProgressResetAction;
import app.device.LightsToggleFunction;
import app.device.LoadingStartConsumer;
import app.device.SirenOnMapper;
import app.helpers.AppExtensionsKt;
import app.streaming.pip.DeviceControlsViewModel;
import app.streaming.pip.DeviceOptionClickRouter;
import app.streaming.pip.ToggleCallback;
import app.ui.listeners.ClickListener;
import app.util.StringHelper;

import io.reactivex.internal.functions.Functions;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Concrete subclass of DeviceOptionsBinding */
public class DeviceOptionsBindingImpl extends DeviceOptionsBinding implements ClickListener.OnItemClickListener {

    /**
     * Pending work as bit flags: 1 isLightsOn, 2 isSirenOn, 4 lightsState, 8 sirenState (LiveData
     * slots 0 to 3), 16 view model replaced, 32 full rebind. The lock on this object guards it.
     * The constructor overwrites the -1 start value through invalidateAll.
     */
    public long dirtyFlags = -1L;
    /**
     * Both listeners are built once, so every router installed by a full rebind gets the same two
     * listener objects.
     */
    public final View.OnClickListener sirenClickListener;
    public final View.OnClickListener lightsClickListener;

    public DeviceOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four local field slots, 0 to 3, one per observed LiveData. The layout maps a single
        // view, at index 0, which is the options view.
        super(bindingComponent, root, 4, (DeviceOptionsView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the layout tag that mapBindings used to locate the options view.
        this.deviceOptions.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        // The ids given here choose the branch in onItemClick: 2 is the siren branch and 1 is the
        // lights branch.
        this.sirenClickListener = new ClickListener(this, 2);
        this.lightsClickListener = new ClickListener(this, 1);
        // Leaves only bit 32 set. It is part of every mask, so the first pass applies all state
        // and installs the click router.
        this.invalidateAll();
    }

    /**
     * A missing view model makes the click a no-op. A view model that lacks live view actions, the
     * dismiss callback or a device id throws IllegalStateException. Click ids other than 1 and 2
     * are ignored.
     */
    @Override
    public final void onItemClick(int clickedViewId, View view) {
        if (clickedViewId != 1) {
            if (clickedViewId == 2) {
                // The view model is read into a local once, so a setViewModel call during the
                // handler does not switch objects partway through.
                DeviceControlsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    LiveViewActionsManager actionsManager = viewModel.liveViewActions;
                    if (actionsManager == null) {
                        throw new IllegalStateException("LiveViewActionsViewModel should be setup before calling onSirenButtonClicked"
                                .toString());
                    }
                    // Only the siren branch needs the dismiss callback; the lights branch never
                    // reads it.
                    Function0<Unit> onDismissRequested = viewModel.onDismissRequested;
                    if (onDismissRequested == null) {
                        throw new IllegalStateException("LiveViewActionsViewModel should be setup before calling onSirenButtonClicked"
                                .toString());
                    }
                    // Siren subscriptions are held by the view model's disposables, while the
                    // lights chain goes to the manager's compositeDisposable. The two kinds of
                    // subscription therefore end with different owners.
                    io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                    Number deviceId = actionsManager.deviceId;
                    if (deviceId == null) {
                        throw new IllegalStateException("LiveViewActionsManager is used on 1 device at a time and needs a device id"
                                .toString());
                    }
                    long id = deviceId.longValue();
                    io.reactivex.Single<Boolean> sirenOnSingle;
                    // While a local siren change counts as recent, the toggle starts from the
                    // stored siren state and no device is fetched.
                    if (actionsManager.hasRecentSirenChange()) {
                        // A recent local change wins over the device's reported siren state
                        sirenOnSingle = io.reactivex.Single.just(actionsManager.sirenState == LiveViewActionsManager.SirenState.ON);
                    } else {
                        // Unlike the lights chain, no scheduler change is applied here, so the
                        // result arrives wherever getDevice emits it.
                        sirenOnSingle = actionsManager.deviceManager.getDevice(id).map(SirenOnMapper.INSTANCE);
                    }
                    // The toggle runs through ToggleCallback, which is built from the manager and
                    // the dismiss callback, and is tied to the view model's disposables.
                    io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, sirenOnSingle.subscribe(new ToggleCallback(actionsManager, onDismissRequested)::invoke));
                }
            }
        } else {
            DeviceControlsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                LiveViewActionsManager actionsManager = viewModel.liveViewActions;
                if (actionsManager == null) {
                    throw new IllegalStateException("LiveViewActionsViewModel should be setup before calling onLightsButtonClicked"
                            .toString());
                }
                Number deviceId = actionsManager.deviceId;
                if (deviceId == null) {
                    throw new IllegalStateException("LiveViewActionsManager is used on 1 device at a time and needs a device id"
                            .toString());
                }
                long id = deviceId.longValue();
                // Taps are dropped while a lights update is in flight, so only one toggle chain
                // runs at a time.
                if (!actionsManager.lightsUpdating) {
                    // The device continues only if LightsNotDisabledPredicate accepts it.
                    // LoadingStartConsumer runs before the on/off value is mapped and toggled.
                    io.reactivex.Maybe deviceMaybe = AppExtensionsKt.ioToMainScheduler(actionsManager.deviceManager.getDevice(id))
                            .filter(new LightsNotDisabledPredicate<>(actionsManager))
                            .doOnSuccess(new LoadingStartConsumer<>(actionsManager));
                    LightsOnMapper lightsOnMapper = new LightsOnMapper<>(actionsManager);
                    // MaybeMap and MaybeFlatMapCompletable are the operators that Maybe.map and
                    // Maybe.flatMapCompletable build. The chain therefore runs getDevice, filter,
                    // map to on or off, and then toggle.
                    io.reactivex.internal.operators.maybe.MaybeMap mappedMaybe = new io.reactivex.internal.operators.maybe.MaybeMap<>(deviceMaybe, lightsOnMapper);
                    LightsToggleFunction toggleFunction = new LightsToggleFunction<>(actionsManager, id);
                    // GetDeviceErrorLogger handles errors from both fetching and toggling.
                    io.reactivex.Completable toggleCompletable = new io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable<>(mappedMaybe, toggleFunction).doOnError(GetDeviceErrorLogger.INSTANCE);
                    // CompletablePeek takes its hooks in the order onSubscribe, onError,
                    // onComplete, onTerminate, onAfterTerminate, onDispose, so this action is
                    // onTerminate. It runs on completion, including the empty case, and on error,
                    // but not when the subscription is disposed.
                    LightsProgressResetAction resetAction = new LightsProgressResetAction(actionsManager);
                    io.reactivex.functions.Consumer<Object> emptyConsumer = Functions.emptyConsumer();
                    io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
                    // LightsProgressResetAction is the fourth of the six lifecycle hooks. Each of
                    // the other hooks is one of the two shared Functions values.
                    io.reactivex.Completable lifecycleCompletable = new io.reactivex.internal.operators.completable.CompletablePeek(toggleCompletable, emptyConsumer, emptyConsumer, emptyAction, resetAction, emptyAction, emptyAction);
                    // Both handlers do nothing, so an error that doOnError has already logged ends
                    // here without reaching RxJavaPlugins.
                    io.reactivex.disposables.Disposable disposable = lifecycleCompletable.subscribe(emptyAction, emptyConsumer);
                    // The subscription is passed along with the manager's compositeDisposable.
                    StringHelper.notifyChecked(disposable, "$this$addTo", actionsManager.compositeDisposable, "compositeDisposable", disposable);
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A change that arrives during binding re-marks
        // the binding for another pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The view model is read once, so every part of one pass uses the same view model even if
        // setViewModel runs meanwhile.
        DeviceControlsViewModel viewModel = this.viewModel;
        Boolean lightsOn;
        LiveViewActionsManager.SirenState sirenState;
        Boolean sirenOn;
        LiveViewActionsManager.LightsState lightsState;
        // Example: onFieldChange for slot 2 sets only bit 4, so only the 0x34 parts run. Slot 2 is
        // re-registered and the lights state is re-read and shown, while visibility and the siren
        // stay as they are.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x33 is bits 1, 2, 16 and 32: a visibility LiveData changed, the view model changed,
            // or a full rebind.
            if ((dirtyFlags & 0x33L) != 0L) {
                LiveData isLightsOnData;
                LiveData isSirenOnData;
                if (viewModel != null) {
                    isLightsOnData = viewModel.isLightsOn;
                    isSirenOnData = viewModel.isSirenOn;
                } else {
                    isLightsOnData = null;
                    isSirenOnData = null;
                }
                // Re-registering slots 0 and 1 moves observation onto the current view model's
                // LiveData. With no view model, passing null drops the earlier observation.
                this.updateLiveDataRegistration(0, isLightsOnData);
                this.updateLiveDataRegistration(1, isSirenOnData);
                if (isLightsOnData != null) {
                    // getValue returns the value last set, read at bind time instead of waiting
                    // for the next change.
                    lightsOn = (Boolean) isLightsOnData.getValue();
                } else {
                    lightsOn = null;
                }
                if (isSirenOnData != null) {
                    sirenOn = (Boolean) isSirenOnData.getValue();
                } else {
                    sirenOn = null;
                }
            } else {
                lightsOn = null;
                sirenOn = null;
            }
            // 0x34 is bit 4 plus 16 and 32. The 0x38 check below is bit 8 plus 16 and 32.
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData lightsStateData;
                if (viewModel != null) {
                    lightsStateData = viewModel.lightsState;
                } else {
                    lightsStateData = null;
                }
                // Slot 2 is handled the same way as slots 0 and 1, so changes to the new view
                // model's lights state come back as bit 4.
                this.updateLiveDataRegistration(2, lightsStateData);
                if (lightsStateData != null) {
                    lightsState = (LiveViewActionsManager.LightsState) lightsStateData.getValue();
                } else {
                    lightsState = null;
                }
            } else {
                lightsState = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData sirenStateData;
                if (viewModel != null) {
                    sirenStateData = viewModel.sirenState;
                } else {
                    sirenStateData = null;
                }
                // Slot 3 reports changes through bit 8 in the same way.
                this.updateLiveDataRegistration(3, sirenStateData);
                if (sirenStateData != null) {
                    sirenState = (LiveViewActionsManager.SirenState) sirenStateData.getValue();
                } else {
                    sirenState = null;
                }
            } else {
                sirenState = null;
            }
        } else {
            sirenState = null;
            lightsOn = null;
            lightsState = null;
            sirenOn = null;
        }

        // This block uses the same mask as the read above, so the value it maps is the one just
        // read and not a stale null.
        if ((dirtyFlags & 0x34L) != 0L) {
            DeviceOptionsView deviceOptions = this.deviceOptions;
            DeviceOption option = DeviceOption.LIGHTS;
            Status status;
            if (lightsState != null) {
                // The mapping is by ordinal, so reordering or adding LightsState constants changes
                // this table. Ordinals 0 and 4 both show ENABLED, and any ordinal above 4 throws
                // NoWhenBranchMatchedException.
                switch (lightsState.ordinal()) {
                    case 0:
                        status = Status.ENABLED;
                        break;
                    case 1:
                        status = Status.DISABLED;
                        break;
                    case 2:
                        status = Status.PENDING_DISABLED;
                        break;
                    case 3:
                        status = Status.PENDING_ENABLED;
                        break;
                    case 4:
                        status = Status.ENABLED;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                if (status == null) {
                    status = Status.DISABLED;
                }
            } else {
                // A null lights state, from a missing view model or an unset LiveData, shows
                // DISABLED.
                status = Status.DISABLED;
            }
            // Only the lights option is updated here; the siren option keeps whatever status it
            // had.
            deviceOptions.updateOptionState(option, status);
        }

        if ((dirtyFlags & 0x38L) != 0L) {
            DeviceOptionsView deviceOptions = this.deviceOptions;
            DeviceOption option = DeviceOption.SIREN;
            Status status;
            if (sirenState != null) {
                // SirenState uses the same ordinal mapping but has only four cases, so ordinal 4
                // or above throws.
                switch (sirenState.ordinal()) {
                    case 0:
                        status = Status.ENABLED;
                        break;
                    case 1:
                        status = Status.DISABLED;
                        break;
                    case 2:
                        status = Status.PENDING_DISABLED;
                        break;
                    case 3:
                        status = Status.PENDING_ENABLED;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                if (status == null) {
                    status = Status.DISABLED;
                }
            } else {
                status = Status.DISABLED;
            }
            // Only the siren option is updated here; the lights option keeps its status.
            deviceOptions.updateOptionState(option, status);
        }

        if ((dirtyFlags & 0x33L) != 0L) {
            DeviceOptionsView deviceOptions = this.deviceOptions;
            // A null LiveData value hides the option. collapse runs once, after both
            // visibilities are set.
            boolean sirenVisible = sirenOn != null ? sirenOn.booleanValue() : false;
            boolean lightsVisible = lightsOn != null ? lightsOn.booleanValue() : false;
            deviceOptions.addOrHideView(sirenVisible, deviceOptions.sirenButton);
            deviceOptions.addOrHideView(lightsVisible, deviceOptions.lightButton);
            deviceOptions.collapse();
        }

        // The router is installed only on a full rebind, not on a view model change, because
        // onItemClick reads the view model at click time.
        if ((dirtyFlags & 0x20L) != 0L) {
            // The router gets both listeners and the view. Which listener a tapped option reaches
            // is decided inside DeviceOptionClickRouter.
            this.deviceOptions.setOnDeviceOptionClickedListener(new DeviceOptionClickRouter(this.sirenClickListener, this.deviceOptions, this.lightsClickListener));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 start value before the constructor's
            // invalidateAll.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: one full pass covers every other pending bit.
            this.dirtyFlags = 32L;
        }

        // Called after the lock is released, so the binding is not held while the rebind is
        // requested.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n. Only fieldId 0, a whole-value change, counts, and returning true
        // makes the binding request a rebind.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        // Example: a new isLightsOn value on slot 0 sets bit 1, and the next pass
                        // re-reads both visibilities and collapses the view again.
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Starts as true and is cleared only for an id other than 5.
        boolean handled = true;
        // Variable id 5 is the view model. Any other id is reported as unhandled.
        if (5 == variableId) {
            // A value of another type makes the cast throw, while null is accepted and clears the
            // view model.
            this.setViewModel((DeviceControlsViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(DeviceControlsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so a new view model re-registers all four LiveData and
            // refreshes every state.
            this.dirtyFlags |= 16L;
        }

        // Notifies with id 5, the same id that setVariable accepts for the view model.
        this.notifyPropertyChanged(5);
        // Only asks for a pass; the views change later, when executeBindings runs.
        this.requestRebind();
    }
}
