/*
 * Observer attached to a MediatorLiveData as a source listener; on each emission of the stream
 * state it recomputes the target's value from LiveStreamViewModel.isStreamingReady. The emitted
 * state is not read and serves only as a trigger.
 */
package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.livestream.MediaState;
import app.streaming.pip.DeviceControlsViewModel;

public final class LiveStateObserver<T> implements Observer<T> {
  public final MediatorLiveData target;
  public final LiveStreamViewModel viewModel;

  @Override public void onChanged(T t) {
    MediaState state = (MediaState) t;
    // The readiness check reads the view model's current state and device activity, so the result
    // does not depend on which source fired.
    target.setValue(LiveStreamViewModel.isStreamingReady(viewModel));
  }

  public LiveStateObserver(MediatorLiveData target, LiveStreamViewModel viewModel, DeviceControlsViewModel deviceControlsViewModel) {
    this.target = target;
    this.viewModel = viewModel;
  }
}
