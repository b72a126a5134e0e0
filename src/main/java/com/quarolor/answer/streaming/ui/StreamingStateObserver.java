/*
 * Observer attached to the isReady MediatorLiveData for the controls' isAnyDeviceActive source; on
 * each change it recomputes the target from LiveStreamViewModel.isStreamingReady, which reads the
 * current device activity and stream state.
 */
package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.streaming.pip.DeviceControlsViewModel;

public final class StreamingStateObserver<T> implements Observer<T> {
  public final MediatorLiveData target;
  public final LiveStreamViewModel viewModel;

  @Override public void onChanged(T t) {
    Boolean value = (Boolean) t;
    // The emitted Boolean is not used directly; the readiness check reads the same value back
    // through the view model's current controls.
    target.setValue(LiveStreamViewModel.isStreamingReady(viewModel));
  }

  public StreamingStateObserver(MediatorLiveData target, LiveStreamViewModel viewModel, DeviceControlsViewModel deviceControlsViewModel) {
    this.target = target;
    this.viewModel = viewModel;
  }
}
