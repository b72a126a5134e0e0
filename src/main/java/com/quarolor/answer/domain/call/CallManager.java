/*
 * Declares the contract for running device calls: starting one for a device, looking calls up,
 * setting mute, mic, pause, audio mode and scale per Call, and notifying registered CallCallback
 * listeners through onCallChanged. State and AudioMode give the values that the getters and
 * setters exchange.
 */
package com.quarolor.answer.domain.call;

import com.quarolor.answer.domain.entity.Call;

public interface CallManager {

  boolean isInCall();

  void startCall(long deviceId, boolean resume, boolean enableInCallTab,
      boolean enableOutgoingCall1On1);

  void endCall(Call call);

  State getCallState(Call call);

  Call getActiveCall();

  Call findCallById(long callId);

  boolean isCallMuted(Call call);

  void setCallMuted(Call call, boolean isMuted);

  void setCallActive(Call call, boolean isCallActive);

  boolean isCallActive(Call call);

  boolean isCallRecording(Call call);

  void setCallScale(Call call, float x, float y, float scale);

  void setCallPaused(Call call, boolean isPaused);

  void setAudioMode(Call call, AudioMode audioMode);

  void setCallMicEnabled(Call call, boolean enabled);

  void addCallback(CallCallback callback);

  void removeCallback(CallCallback callback);

  void setCallProvider(Call call, CallProvider callProvider);

  enum State {
    CREATED,
    EXPIRED,
    DESTROYED,
    FIRST_FRAME_DECODED,
    ERROR,
    UNKNOWN
  }

  enum AudioMode {
    MUTE,
    MIC,
    AUDIO,
    MIC_AUDIO,
    UNKNOWN
  }

  interface CallProvider {

    Object provide();
  }

  interface CallCallback {

    /**
     * Passes the reporting manager along with the call, so the listener can query it back, for
     * example through getCallState.
     */
    void onCallChanged(CallManager callManager, Call call);
  }
}
