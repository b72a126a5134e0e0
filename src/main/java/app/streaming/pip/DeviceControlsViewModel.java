/*
 * Holds siren and lights state for device controls and derives isAnyDeviceActive as the logical OR
 * of isSirenOn and isLightsOn. Each source change reads the other flag's current value, treating
 * null as false, and publishes the combined result.
 */
package app.streaming.pip;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.quarolor.answer.device.LiveViewActionsManager;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceControlsViewModel {
    public final Function0<LiveViewActionsManager> liveViewActionsManagerFactory;
    public LiveViewActionsManager liveViewActions;
    public final CompositeDisposable disposables;

    public final MediatorLiveData<LiveViewActionsManager.SirenState> sirenState;
    public final MediatorLiveData<LiveViewActionsManager.LightsState> lightsState;

    public final MediatorLiveData<Boolean> isSirenOn;
    public final MediatorLiveData<Boolean> isLightsOn;

    // True while either the siren or the lights are on.
    public final MediatorLiveData<Boolean> isAnyDeviceActive;
    public Function0<Unit> onDismissRequested;

    public DeviceControlsViewModel(Function0<LiveViewActionsManager> liveViewActionsManagerFactory) {
        Intrinsics.checkNotNullParameter(liveViewActionsManagerFactory, "liveViewActionsManagerFactory");

        this.liveViewActionsManagerFactory = liveViewActionsManagerFactory;
        this.sirenState = new MediatorLiveData<>();
        this.lightsState = new MediatorLiveData<>();

        this.isSirenOn = new MediatorLiveData<>();
        this.isLightsOn = new MediatorLiveData<>();

        MediatorLiveData<Boolean> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(this.isSirenOn, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                // A null posted to isSirenOn fails this not-null check while isAnyDeviceActive is
                // being observed.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Boolean active;
                // Example: the siren turns off while isLightsOn holds true, so active stays true;
                // if isLightsOn is still null, active becomes false.
                if (!it) {
                    Boolean lightsOn = DeviceControlsViewModel.this.isLightsOn.getValue();
                    active = false;
                    if (lightsOn != null ? lightsOn : false) {
                        active = true;
                    }
                } else {
                    active = true;
                }

                mediatorLiveData.setValue(active);
            }
        });
        mediatorLiveData.addSource(this.isLightsOn, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                // Mirrors the siren observer with the roles swapped, so whichever flag changed
                // last triggers the recomputation.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Boolean active;
                if (!it) {
                    Boolean sirenOn = DeviceControlsViewModel.this.isSirenOn.getValue();
                    active = false;
                    if (sirenOn != null ? sirenOn : false) {
                        active = true;
                    }
                } else {
                    active = true;
                }

                mediatorLiveData.setValue(active);
            }
        });
        // MediatorLiveData forwards source changes only while isAnyDeviceActive has an active
        // observer, and it holds no value until one of the sources emits.
        this.isAnyDeviceActive = mediatorLiveData;

        this.disposables = new CompositeDisposable();

    }

}
