/*
 * An Rx Action used by refreshDevices for two steps chosen by type: 0 copies the backend's
 * locations into storage before the device fetch, and 1 clears both refresh flags once the refresh
 * ends. The target is held as Object and cast to DevicesViewModel on each run.
 */
package com.quarolor.answer.device.dashboard;

import com.quarolor.answer.domain.entity.Location;

import app.session.di.BackendStorageHolder;

import io.reactivex.functions.Action;

import java.util.Collection;

public final class ReloadAction implements Action {
    public final int type;
    public final Object viewModel;

    public ReloadAction(int i, Object obj) {
        this.type = i;
        this.viewModel = obj;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                // Any type other than 0 or 1 makes run throw NullPointerException.
                throw null;
            }
            ((DevicesViewModel) this.viewModel).refreshingState.setValue(false);
            ((DevicesViewModel) this.viewModel).refreshingFlag.setValue(false);
            return;
        }

        BackendStorageHolder holder = ((DevicesViewModel) this.viewModel).getLocationsUseCase;
        Collection<Location> locations = holder.backend.getLocations();
        holder.storage.setLocations(locations);
    }
}
