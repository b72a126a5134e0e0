/*
 * Keeps the device's call audio routing in step with audio focus and headset connections. start()
 * saves the current audio mode and speakerphone state, switches to MODE_IN_COMMUNICATION, lets the
 * subclass request focus and registers three broadcast receivers, and stop() undoes this. Focus
 * gains and losses, whether from start/stop or from the focus-change listener, go through
 * onAudioFocusObtained and onAudioFocusLost. The audioFocusObtained flag turns a repeated gain or
 * loss into a no-op. Headset broadcasts all end in onHeadsetConnectionChanged, which prefers
 * Bluetooth SCO, then a wired headset, then the speaker, and ScoReceiver with ScoReconnector
 * retries a dropped SCO link while scoActive is set.
 */
package app.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import app.logging.Logger2.log

internal abstract class AudioFocusManager(private val context: Context) : AudioFocusCallback {

    /**
     * True from a handled focus gain until the next handled loss, so a repeated gain or loss event
     * does nothing.
     */
    private var audioFocusObtained = false
    /**
     * Mode to put back on release; null means nothing is saved, so the next start or focus gain
     * captures the current mode.
     */
    var originalAudioMode: Int? = null
        private set
    /**
     * Saved speakerphone state; onAudioFocusLost clears it whether or not it was written back.
     */
    var originalSpeakerphoneOn: Boolean? = null
        private set

    @JvmField val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Null on devices without Bluetooth, which isBluetoothHeadsetConnected treats as no headset.
     */
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    private val wiredHeadsetReceiver = WiredHeadsetReceiver()

    private inner class WiredHeadsetReceiver : RegisteredReceiver() {

        override fun start() = IntentFilter(Intent.ACTION_HEADSET_PLUG)

        val headsetStateExtra = "state"
        val pluggedState = 1

        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as 0 and counts as unplugged; values other than 0 and 1 are
            // only logged.
            val state = intent.getIntExtra(headsetStateExtra, 0)

            log(TAG, "Received wired headset state change: ${if (pluggedState == state) "PLUGGED" else "UNPLUGGED"} (Bluetooth headset state: ${isBluetoothHeadsetConnected})")

            when (state) {
                // The current Bluetooth state is passed on so that a connected Bluetooth headset
                // still wins over the wired one.
                0 -> onHeadsetConnectionChanged(false, isBluetoothHeadsetConnected)
                1 -> onHeadsetConnectionChanged(true, isBluetoothHeadsetConnected)
            }
        }
    }

    private val isWiredHeadsetConnected: Boolean get() = audioManager.isWiredHeadsetOn

    private val bluetoothHeadsetReceiver = BluetoothHeadsetReceiver()

    override fun start() {
        // Only captured when nothing is saved, so a second start without stop keeps the mode from
        // before the first call instead of MODE_IN_COMMUNICATION.
        if (originalAudioMode == null) {
            originalAudioMode = audioManager.mode
        }
        // Unlike the mode, this is overwritten on every call.
        originalSpeakerphoneOn = audioManager.isSpeakerphoneOn

        log(TAG, "Request audio focus. Original audioMode: $originalAudioMode. Original speakerphone: $originalSpeakerphoneOn")

        setCommunicationAudioMode()
        val focusRequestMode = getFocusRequestMode()

        // Receivers stay registered until stop(), and their routing changes do not check whether
        // focus is held.
        wiredHeadsetReceiver.register(context)
        bluetoothHeadsetReceiver.register(context)
        scoReceiver.register(context)

        // On AUDIOFOCUS_GAIN routing is set up at once; any other result leaves it to the
        // focus-change listener.
        if (focusRequestMode == AudioManager.AUDIOFOCUS_GAIN) {
            onAudioFocusObtained()
        }
    }

    override fun stop() {
        // This clears originalAudioMode, so the restoreAudioMode call inside onAudioFocusLost
        // below finds nothing left to restore.
        restoreAudioMode()
        val focusReleaseMode = getFocusReleaseMode()

        wiredHeadsetReceiver.unregister(context)
        bluetoothHeadsetReceiver.unregister(context)
        scoReceiver.unregister(context)

        if (focusReleaseMode == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onAudioFocusLost()
        }
    }

    protected abstract fun getFocusRequestMode(): Int

    protected abstract fun getFocusReleaseMode(): Int

    /**
     * Created once on first use, so getFocusChangeListener always hands out the same instance; the
     * JVM getter name keeps it from clashing with that method.
     */
    @get:JvmName("lazyFocusChangeListener") private val focusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener { event ->
            when (event) {
                // Permanent and transient loss are handled alike; other events, such as a duckable
                // loss, are ignored.
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    onAudioFocusLost()
                }
                AudioManager.AUDIOFOCUS_GAIN -> onAudioFocusObtained()
            }
        }
    }

    fun getFocusChangeListener(): AudioManager.OnAudioFocusChangeListener {
        return focusChangeListener
    }

    protected fun onAudioFocusLost() {
        log(TAG, "Audio focus lost. Was audio focus obtained? = $audioFocusObtained")

        if (audioFocusObtained) {
            restoreAudioMode()

            // SCO routing is switched off whether or not a Bluetooth headset is still connected.
            if (audioManager.isBluetoothScoOn) {
                @Suppress("DEPRECATION")
                audioManager.isBluetoothScoOn = false
            }

            if (isBluetoothHeadsetConnected) {
                audioManager.stopBluetoothSco()

                @Suppress("DEPRECATION")
                audioManager.stopBluetoothSco()
                // Clearing scoActive makes ScoReceiver ignore later drops and turns any
                // already-posted reconnect action into a no-op.
                scoActive = false
            }

            originalSpeakerphoneOn?.let {
                val speakerphoneOn = it
                // With a Bluetooth headset connected the speakerphone is left as it is, but the
                // saved value is dropped either way.
                if (!isBluetoothHeadsetConnected) {
                    audioManager.isSpeakerphoneOn = speakerphoneOn
                }
                originalSpeakerphoneOn = null
            }
            audioFocusObtained = false
        }
    }

    private var scoActive = false

    protected fun onAudioFocusObtained() {
        log(TAG, "Audio focus obtained. Was audio focus obtained? = $audioFocusObtained")

        if (!audioFocusObtained) {
            log(TAG, "isWiredHeadsetConnected() = $isWiredHeadsetConnected | isBluetoothHeadsetConnected() = $isBluetoothHeadsetConnected")
            // Saved values are only filled in when missing, so those from start() survive; this
            // also covers a gain that arrives after a loss cleared them.
            if (originalAudioMode == null) {
                originalAudioMode = audioManager.mode
            }
            if (originalSpeakerphoneOn == null) {
                originalSpeakerphoneOn = audioManager.isSpeakerphoneOn
            }
            setCommunicationAudioMode()

            // Example: with a wired headset plugged and no Bluetooth, the speakerphone is turned
            // off.
            onHeadsetConnectionChanged(isWiredHeadsetConnected, isBluetoothHeadsetConnected)
            log(TAG, "isSpeakerphoneOn = ${!isWiredHeadsetConnected && !isBluetoothHeadsetConnected}")
            audioFocusObtained = true
        }
    }

    protected fun setCommunicationAudioMode() {
        if (audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
            log(TAG, "Audio mode set to MODE_IN_COMMUNICATION")
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        }
    }

    protected fun restoreAudioMode() {
        // Clearing the saved mode afterwards makes further calls no-ops until a new mode is saved.
        originalAudioMode?.let { originalMode ->
            log(TAG, "Audio mode set to the original mode: $originalMode")

            if (audioManager.mode != originalMode) {
                audioManager.mode = originalMode
            }
            originalAudioMode = null
        }
    }

    /**
     * False when there is no adapter, when it is disabled, or when the headset profile is in any
     * state other than connected, including connecting.
     */
    private val isBluetoothHeadsetConnected: Boolean get() = bluetoothAdapter?.let {
        it.isEnabled && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
    } ?: false

    /**
     * Routes the sound depending on whether a Bluetooth headset (e.g. a Bluetooth handsfree device) or a wired headset (e.g. headphones) is connected.
     * If there's no headset present we explicitly disable the sound over Bluetooth headset (if any) and route the sound to a built-in
     * speaker.
     */
    private fun onHeadsetConnectionChanged(isWiredHeadsetConnected: Boolean, isBluetoothHeadsetConnected: Boolean) {
        log(TAG, "Headset connection changed. SpeakerphoneOn: ${audioManager.isSpeakerphoneOn} | Wired: $isWiredHeadsetConnected | Bluetooth: $isBluetoothHeadsetConnected (Focus obtained: $audioFocusObtained)")

        // With both headsets connected audio goes over SCO and the speakerphone is not touched.
        if (isBluetoothHeadsetConnected) {
            @Suppress("DEPRECATION")
            audioManager.isBluetoothScoOn = true
            // A fresh SCO start cancels any pending retry and resets the counter, so the new link
            // again gets up to three retries.
            scoReconnector.handler.removeCallbacks(scoReconnector.reconnectAction)
            scoReconnector.reconnectAttempts = 0
            audioManager.startBluetoothSco()
            scoActive = true
        } else {
            @Suppress("DEPRECATION")
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
            // Example: wired false turns the speaker on, and wired true turns it off so sound
            // plays in the headset.
            audioManager.isSpeakerphoneOn = !isWiredHeadsetConnected
            scoActive = false
        }
    }

    private inner class BluetoothHeadsetReceiver : RegisteredReceiver() {

        override fun start() = IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)

        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1)
            log(TAG, "Received bluetooth headset state change: ${when(state) {
                BluetoothAdapter.STATE_CONNECTED -> "CONNECTED"
                BluetoothAdapter.STATE_DISCONNECTED -> "DISCONNECTED"
                else -> "UNKNOWN"
            }} (Wired headset state: ${isWiredHeadsetConnected})")

            // Only connected and disconnected change routing; any other value, including the -1
            // default for a missing extra, is only logged.
            when (state) {
                BluetoothAdapter.STATE_DISCONNECTED -> onHeadsetConnectionChanged(isWiredHeadsetConnected, false)
                BluetoothAdapter.STATE_CONNECTED -> onHeadsetConnectionChanged(isWiredHeadsetConnected, true)
            }
        }
    }

    private val scoReceiver = ScoReceiver()

    private inner class ScoReceiver : RegisteredReceiver() {

        override fun start() = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)

        override fun onReceive(context: Context, intent: Intent) {
            val scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
            val scoPreviousState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
            log(TAG, "SCO state updated. State: ${scoStateName(scoPreviousState)} -> ${scoStateName(scoState)}")

            // Updates are ignored unless SCO was started by onHeadsetConnectionChanged and not
            // stopped since.
            if (scoActive) {
                when (scoState) {
                    AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                        scoReconnector.handler.removeCallbacks(scoReconnector.reconnectAction)
                        scoReconnector.reconnectAttempts = 0
                    }
                    AudioManager.SCO_AUDIO_STATE_DISCONNECTED, AudioManager.SCO_AUDIO_STATE_ERROR -> {
                        // reconnectAttempts only rises when the posted action runs, so the delays
                        // go 1 s, 3 s, 5 s, and a fourth drop posts nothing until a connect or a
                        // new SCO start resets the count.
                        if (scoReconnector.reconnectAttempts < 3) {
                            // Removing first keeps at most one retry pending when several drop
                            // events arrive.
                            scoReconnector.handler.removeCallbacks(scoReconnector.reconnectAction)
                            scoReconnector.handler.postDelayed(scoReconnector.reconnectAction, when (scoReconnector.reconnectAttempts) {
                                0 -> 1000L // 1 second
                                1 -> 3000L // 3 seconds
                                else -> 5000L // 5 seconds
                            })
                        }
                    }
                    else -> scoReconnector.handler.removeCallbacks(scoReconnector.reconnectAction)
                }
            }
        }

        private fun scoStateName(state: Int?): String {
            return when (state) {
                AudioManager.SCO_AUDIO_STATE_CONNECTED -> "CONNECTED"
                AudioManager.SCO_AUDIO_STATE_CONNECTING -> "CONNECTING"
                AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> "DISCONNECTED"
                AudioManager.SCO_AUDIO_STATE_ERROR -> "ERROR"
                else -> "UNKNOWN"
            }
        }
    }

    /** Restarts Bluetooth SCO after it dropped, with a growing delay per attempt. */
    private val scoReconnector = ScoReconnector()

    private inner class ScoReconnector {
        var reconnectAttempts = 0
        // Bound to the main looper, so every retry runs on the main thread.
        val handler = Handler(Looper.getMainLooper())
        val reconnectAction = Runnable {
            // Checked again when the action runs, because focus may have been lost after it was
            // posted.
            if (scoActive) {
                log(TAG, "scoReconnect. attempt #${reconnectAttempts + 1}")
                audioManager.stopBluetoothSco()
                // Between stopping and restarting SCO the speakerphone follows the wired state, on
                // when no wired headset is plugged.
                audioManager.isSpeakerphoneOn = !isWiredHeadsetConnected
                audioManager.startBluetoothSco()
                // ScoReceiver uses this count to pick the next delay and to stop after three
                // retries.
                reconnectAttempts++
            }
        }
    }
}

private const val TAG = "AudioFocusManager"
