/*
 * Runs a live video call with one device, whose id comes from the launch intent, and draws its
 * controls and error screens. When the screen is in portrait, onCreate stops right after
 * super.onCreate, and shouldSkipLifecycle then keeps later lifecycle hooks away from the binding
 * and presenter that were never set up. Otherwise onCreate builds the data-bound layout and reuses
 * or creates a presenter kept in a storage fragment. It asks that presenter to load the device and
 * subscribes to the app-wide call manager stream, where the call for the device is looked up and
 * given a video surface. Call-state events, presenter callbacks and button clicks all end in
 * updateViewState, which records callState and shows or hides the controls. Pinch, drag and
 * double-tap gestures share one ZoomState and push it to the call manager.
 */
package com.quarolor.answer.presentation.call

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.modules.answer.backend.Backend
import app.modules.answer.backend.live.CallHandler
import app.modules.answer.backend.live.PnLiveStarter
import app.modules.answer.backend.live.VodStarter
import app.modules.answer.databinding.DeviceCallBinding
import app.modules.answer.devices.DeviceManager
import app.modules.answer.dialogs.DialogHelper
import app.modules.answer.hide
import app.modules.answer.internal.routing.screens.ActivityNavigator
import app.modules.answer.internal.storage.PresenterStorageFragment
import app.modules.answer.internal.storage.PresenterStorageOwner
import app.modules.answer.isEncrypted
import app.modules.answer.openMainApp
import app.modules.answer.setupWindow
import app.modules.answer.show
import app.modules.answer.ui.BaseActivity
import app.modules.answer.ui.call.CallVideoWindowListener
import app.modules.answer.ui.call.ControlsObserver
import app.modules.answer.ui.call.DeviceCallListener
import app.modules.answer.ui.call.DeviceCallPresenter
import app.modules.answer.ui.call.DeviceCallPresenterImpl
import app.modules.answer.ui.call.DeviceCallView
import app.modules.answer.ui.call.MediaErrorListener
import app.modules.answer.ui.call.MediaPreparedListener
import app.modules.answer.ui.call.SpinnerObserver
import app.modules.answer.ui.call.TouchListener
import app.modules.answer.ui.call.UrlObserver
import app.modules.answer.ui.call.VideoStateObserver
import app.modules.answer.ui.call.ViewState
import app.modules.answer.ui.call.ZoomState
import app.modules.answer.ui.call.options.OnDeviceOptionClickedListener
import app.modules.answer.ui.mvp.Presenter
import app.modules.answer.voip.session.CallManagerImpl
import app.modules.answer.voip.session.CallVideoWindow
import app.modules.audio.AudioFocusManager
import app.modules.platform.logging.Logger
import app.modules.platform.streaming.session.events.CallLifecycleListener
import app.modules.platform.streaming.session.events.LiveViewListener
import app.modules.shared.permissions.PermissionManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quarolor.answer.R
import com.quarolor.answer.app.App
import com.quarolor.answer.app.log.StartTimeAnalytics
import com.quarolor.answer.data.backend.entity.DeviceCapability
import com.quarolor.answer.data.call.stats.CallStatsBuilder
import com.quarolor.answer.data.call.stats.CallStatsCollector
import com.quarolor.answer.device.LiveViewActionsManager
import com.quarolor.answer.domain.call.CallManager
import com.quarolor.answer.domain.entity.Call
import com.quarolor.answer.domain.entity.Device
import com.quarolor.answer.presentation.call.deviceOptions.DeviceOption
import com.quarolor.answer.presentation.call.deviceOptions.DeviceStatusListener
import com.quarolor.answer.presentation.call.pip.PictureInPictureViewModel
import com.quarolor.answer.utils.DialogType
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.Serializable
import java.time.Instant
import javax.inject.Inject
import org.linphone.mediastream.video.AndroidVideoWindowImpl
import org.linphone.mediastream.video.display.GL2JNIView

class DeviceCallActivity :
    BaseActivity(),
    CallManager.Listener,
    DeviceCallView,
    DeviceCallListener,
    LiveViewListener,
    CallLifecycleListener {

    /**
     * All injected fields are lateinit, so reading one before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var backend: Backend
    @Inject lateinit var callHandler: CallHandler
    @Inject lateinit var vodStarter: VodStarter
    @Inject lateinit var pnLiveStarter: PnLiveStarter
    @Inject lateinit var deviceManager: DeviceManager
    @Inject lateinit var dialogHelper: DialogHelper
    @Inject lateinit var audioFocusManager: AudioFocusManager
    @Inject lateinit var liveViewActionsManager: LiveViewActionsManager
    @Inject lateinit var permissionManager: PermissionManager

    /**
     * Assigned only on the non-portrait path of onCreate, which is why shouldSkipLifecycle checks
     * isInitialized before any lifecycle hook uses it.
     */
    lateinit var presenter: DeviceCallPresenter

    /**
     * Icons are built on first use; mutate gives each one its own drawable state, so tinting it
     * does not change other users of the same resource.
     */
    private val micOnIcon by lazy { getTintedDrawable(R.drawable.mic_on, R.color.safe_black_900) }
    private val micOffIcon by lazy { getTintedDrawable(R.drawable.mic_off, R.color.safe_black_900) }
    private val speakerOnIcon by lazy { getTintedDrawable(R.drawable.speaker, R.color.safe_black_900) }
    private val speakerOffIcon by lazy { getTintedDrawable(R.drawable.speaker_off, R.color.safe_black_900) }

    /**
     * Null until the presenter reports through onDeviceLoaded, so encryption checks written as
     * device?.isEncrypted() treat a device that is not loaded yet as not encrypted.
     */
    var device: Device? = null
    /**
     * The last state passed to updateViewState; isCallInProgress and the error view's button read
     * it.
     */
    var callState: ViewState? = null
    /**
     * Disposed in onDestroy so that a late emission cannot register this activity with a call
     * manager again.
     */
    private var subscription: Disposable? = null
    /**
     * Null until the call manager observable emits; every call operation goes through ?. and does
     * nothing until then.
     */
    private var callManager: CallManager? = null
    /**
     * The call for deviceId, set from getCall in the subscription or later by onCallSet;
     * onCallStateChanged compares event ids with it.
     */
    private var call: Call? = null
    lateinit var binding: DeviceCallBinding
    /**
     * Created once by setupVideoSurface, hidden by the error states, and moved between containers
     * by enterPictureInPicture.
     */
    private var videoView: GL2JNIView? = null
    private var videoWindow: AndroidVideoWindowImpl? = null

    /**
     * Shared by the double-tap, scroll and pinch handlers, so each one starts from the zoom and
     * pan that the others left.
     */
    private val zoomState = ZoomState()
    /**
     * Read on first access. A missing arguments bundle throws through the !!, and a missing key
     * gives the Bundle.getLong default of 0.
     */
    private val deviceIdLazy = lazy { intent.getBundleExtra("argumentsBundle")!!.getLong("EXTRA_DEVICE_ID") }
    /**
     * Set in onCreate and cleared in onDestroy; setupVideoSurface reports the call window as
     * opened only while it is non-null.
     */
    private var startTime: Long? = null

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // Toggles between no zoom and a fixed zoom, and recentres in both cases. For example,
        // scale 1 becomes 1.42, while scale 2 or 1.42 becomes 1; both leave translate at 0.5, 0.5.
        override fun onDoubleTap(event: MotionEvent): Boolean {
            zoomState.scale = if (zoomState.scale > 1f) 1f else 1.42f
            zoomState.translateX = 0.5f
            zoomState.translateY = 0.5f
            call?.let { callManager?.setZoom(it, zoomState.scale, zoomState.translateX, zoomState.translateY) }
            return true
        }

        // Pans only while zoomed in. At scale 1 or less it returns false, so the drag is not
        // consumed and nothing is sent to the call manager.
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (zoomState.scale > 1f) {
                videoView?.let { videoView ->
                    val multiplier = 1f / zoomState.scale
                    zoomState.translateX += distanceX / videoView.width * multiplier
                    // The Y offset is subtracted while X is added, so the two axes respond to the
                    // scroll distances in opposite senses; applyBounds then limits both before
                    // they are sent.
                    zoomState.translateY -= distanceY / videoView.height * multiplier
                    zoomState.applyBounds()
                    call?.let { callManager?.setZoom(it, zoomState.scale, zoomState.translateX, zoomState.translateY) }
                }
                return true
            } else {
                return false
            }
        }
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        // Scales multiply, so a scale of 1.2 with a factor of 1.5 becomes 1.8 before applyBounds
        // limits it; the current pan is sent along unchanged.
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomState.scale *= detector.scaleFactor
            zoomState.applyBounds()
            call?.let { callManager?.setZoom(it, zoomState.scale, zoomState.translateX, zoomState.translateY) }
            return true
        }
    }

    private val blinkAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.blinking_effect)
    }

    /**
     * Both detectors are built lazily on first access, after the activity is attached, because
     * they need it as their Context.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(this, gestureListener)
    }
    private val scaleGestureDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(this, scaleListener)
    }
    /**
     * Attached to the video view by setTouchEnabled and removed from it there as well.
     */
    private val touchListener: View.OnTouchListener by lazy { TouchListener(this) }

    private val deviceId get() = deviceIdLazy.value
    /**
     * Scoped to the activity by the viewModels delegate, so the same view model survives
     * configuration changes.
     */
    private val pipViewModel by viewModels<PictureInPictureViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow(this)
        // super.onCreate must still run, but nothing else is set up in portrait: binding,
        // presenter and subscription stay unset.
        if (isPortrait()) {
            super.onCreate(savedInstanceState)
            return
        }
        // Records the push launch time before super.onCreate, so the timestamp comes before the
        // rest of the start-up work.
        if (intent.getBooleanExtra("EXTRA_IS_FROM_PUSH", false)) {
            val eventName = getString(R.string.event_time_push_start_activity)
            StartTimeAnalytics.eventTimes[eventName] = System.currentTimeMillis()
        }
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_call)
        binding.pip.lifecycleOwner = this
        binding.lifecycleOwner = this
        binding.pipViewModel = pipViewModel
        // When pre-roll becomes available, four observers are attached; otherwise the layout
        // switches to picture-in-picture and three of them are removed, leaving the controls
        // observer attached.
        pipViewModel.isPreRollAvailable.observe(
            this,
            Observer { isPreRollAvailable ->
                if (isPreRollAvailable) {
                    pipViewModel.videoStateLive.observe(this, VideoStateObserver(this))
                    pipViewModel.spinnerLive.observe(this, SpinnerObserver(this))
                    pipViewModel.controlsLive.observe(this, ControlsObserver(this))
                    pipViewModel.urlLive.observe(this, UrlObserver(this))
                } else {
                    enterPictureInPicture(this)
                    pipViewModel.videoStateLive.removeObservers(this)
                    pipViewModel.spinnerLive.removeObservers(this)
                    pipViewModel.urlLive.removeObservers(this)
                }
            }
        )
        startTime = Instant.now().toEpochMilli()
        // Keeps the display on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Reuse the presenter kept in the storage fragment, or create and store a new one
        val storageFragment = supportFragmentManager.findFragmentByTag("PresenterStorageProviderFragment")
            ?: PresenterStorageFragment().also {
                // commitNow attaches the fragment at once, so a later findFragmentByTag with the
                // same tag finds it during this same onCreate.
                supportFragmentManager.beginTransaction().add(it, "PresenterStorageProviderFragment").commitNow()
            }
        // The cast throws ClassCastException if a fragment of another type holds this tag. The map
        // is keyed by the presenter's class, so only one DeviceCallPresenterImpl is kept.
        val storedPresenter = (storageFragment as PresenterStorageOwner).getPresenterStorage()
            .presenters[DeviceCallPresenterImpl::class.java]
        // A stored presenter is reused, which keeps its state across recreation of the activity;
        // its deviceId is the one it was built with.
        val devicePresenter: Presenter<DeviceCallView> = if (storedPresenter != null) {
            DeviceCallPresenterImpl::class.java.cast(storedPresenter)
        } else {
            val newPresenter = DeviceCallPresenterImpl(
                deviceId,
                backend,
                vodStarter,
                pnLiveStarter,
                ActivityNavigator(this),
                deviceManager,
                liveViewActionsManager
            )
            val providerFragment = supportFragmentManager.findFragmentByTag("PresenterStorageProviderFragment")
                ?: PresenterStorageFragment().also {
                    supportFragmentManager.beginTransaction().add(it, "PresenterStorageProviderFragment").commitNow()
                }
            val storage = (providerFragment as PresenterStorageOwner).getPresenterStorage()
            // A presenter that is already stored is never overwritten. The newly built one is
            // still the one this activity uses.
            if (!storage.presenters.containsKey(DeviceCallPresenterImpl::class.java)) {
                storage.presenters[DeviceCallPresenterImpl::class.java] = newPresenter
            }
            DeviceCallPresenterImpl::class.java.cast(newPresenter)
        }
        presenter = devicePresenter as DeviceCallPresenter
        // Marks the session as started before loading the device; the device comes back through
        // onDeviceLoaded.
        presenter.setSessionStatus(DeviceCallContract.SessionStatus.START)
        presenter.loadDevice(deviceId)
        // Each emitted call manager gets this activity as a listener and is asked for the call of
        // this device. The error consumer switches to an error screen.
        subscription = App.getInstance().callManagerObservable.subscribe(
            Consumer {
                callManager = it
                it.addListener(this)
                call = it.getCall(deviceId)

                // Releases the call only when the device is already known to be encrypted. If the
                // device has not loaded yet, the call is set up, and onDeviceLoaded releases it
                // later if it turns out to be encrypted.
                if (device?.isEncrypted() != true) {
                    call?.let { call ->
                        pnLiveStarter.start(deviceId)
                        setupVideoSurface(call)
                        // A call that already has a decoded frame goes straight to Connected; any
                        // other state shows the loading screen until onCallStateChanged reports
                        // progress.
                        if (it.getState(call) == CallManager.State.FIRST_FRAME_DECODED) {
                            updateViewState(ViewState.Connected)
                        } else {
                            updateViewState(ViewState.Loading)
                        }

                        presenter.onCallReady()
                    } ?: run {
                        updateViewState(ViewState.Loading)
                        presenter.onNoCall()
                    }
                } else {
                    releaseCall(call)
                }
            },
            Consumer {
                updateViewState(ViewState.Error("Failed to init core components"))
            }
        )

        // Starts the call handler for this device after the subscription is in place.
        callHandler.start(deviceId)

        binding.acceptButton.setImageDrawable(getTintedDrawable(R.drawable.phone_on, R.color.safe_white_900))
        // Accepting hides the button and accepts the call. Mic and speaker are changed only when
        // the permission manager reports permission.
        binding.acceptButton.setOnClickListener {
            (it as FloatingActionButton).hide()
            callManager?.acceptCall(call)
            if (permissionManager.hasPermission()) {
                binding.muteButton.show()
                // toggleMute flips whatever mute state the call manager reports; the speaker is
                // toggled only when it is currently off, so it ends up on.
                toggleMute()
                call?.let { call ->
                    callManager?.let { callManager ->
                        if (!callManager.isSpeakerOn(call)) {
                            toggleSpeaker()
                        }
                    }
                }
            }
        }
        binding.muteButton.setOnClickListener { toggleMute() }
        binding.speakerButton.setOnClickListener { toggleSpeaker() }
        binding.endCallButton.setImageDrawable(getTintedDrawable(R.drawable.phone_off, R.color.safe_white_900))
        // Releases the call before finishing; onDestroy calls releaseCall again for the same call.
        binding.endCallButton.setOnClickListener {
            releaseCall(call)
            finish()
        }
        binding.deviceOptionsView.setOnDeviceOptionClickedListener(object : OnDeviceOptionClickedListener {
            override fun onOptionClicked(option: DeviceOption?) {
                // Options are told apart by their position in DeviceOption
                when (option?.ordinal) {
                    0 -> presenter.onSirenClicked()
                    1 -> presenter.onLightClicked()
                }
            }
        })
        binding.closeImageView.setOnClickListener {
            releaseCall(call)
            finish()
        }
        binding.errorView.setOnButtonClickListener {
            // The button acts only in the encrypted-device state; in the other error states the
            // click does nothing.
            if (callState is ViewState.EncryptedDevice) {
                openMainApp()
            }
        }
    }

    /**
     * Order matters: the listener is removed and the subscription disposed before release, so no
     * later callback or emission touches the finished activity, and STOP is sent last.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (shouldSkipLifecycle()) { return }
        callManager?.removeListener(this)
        startTime = null
        subscription?.dispose()
        releaseCall(call)
        presenter.setSessionStatus(DeviceCallContract.SessionStatus.STOP)
    }

    override fun onPause() {
        super.onPause()
        if (shouldSkipLifecycle()) { return }
        presenter.pause(this)
    }

    override fun onRestart() {
        super.onRestart()
        if (shouldSkipLifecycle()) { return }
        StartTimeAnalytics.onActivityRestarted(this)
    }

    override fun onResume() {
        super.onResume()
        if (shouldSkipLifecycle()) { return }
        presenter.resume(this)
    }

    override fun onStart() {
        super.onStart()
        // Audio focus is requested and abandoned outside the shouldSkipLifecycle check, so every
        // request in onStart is matched in onStop, even in portrait.
        audioFocusManager.request()
    }

    override fun onStop() {
        super.onStop()
        audioFocusManager.abandon()
        if (shouldSkipLifecycle()) { return }
        // Detaches the video window and stops the stream but leaves this activity registered as a
        // listener, unlike releaseCall.
        call?.let {
            callManager?.apply {
                setDeviceCallVideoWindow(it, null)
                stopStream(it.deviceId, false, false, device?.isEncrypted() == true)
            }
        }
    }

    override fun onBackPressed() {
        // Marks the app as closing only when this activity is the last one in its task.
        if (isTaskRoot) {
            StartTimeAnalytics.appClosing = true
        }
        super.onBackPressed()
    }

    override fun onDialogPositive(dialogType: Int, data: Serializable?) {
        // The int is used as an index into DialogType.values(); a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        when (DialogType.values()[dialogType]) {
            DialogType.SIREN_WARNING -> {
                presenter.confirmSirenWarning()
            }
            else -> { /** ignored **/ }
        }
    }

    override fun onDialogNegative(dialogType: Int, data: Serializable?) {
        when (DialogType.values()[dialogType]) {
            DialogType.SIREN_WARNING -> {
                // Declining the siren warning shows the siren option as disabled.
                updateDeviceOptionStatus(DeviceOption.SIREN, DeviceStatusListener.Status.DISABLED)
            }
            else -> { /** ignored **/ }
        }
    }

    override fun onRetry() {
        // Only releases the current call; this.call keeps pointing at it.
        releaseCall(call)
    }

    override fun isCallInProgress(): Boolean {
        // True only while the last state is loading or connected; any error state, or no state
        // yet, gives false.
        return callState == ViewState.Loading || callState == ViewState.Connected
    }

    /**
     * Stores the device first so that later encryption checks and updateOptionsVisibility can see
     * it.
     */
    override fun onDeviceLoaded(device: Device) {
        this.device = device
        // An encrypted device gets its own error screen, a STOP status and a released call. The
        // option availability below is still updated.
        if (device.isEncrypted()) {
            val title = getString(R.string.lv_error_device_encrypted_title, device.description)
            val description = getString(R.string.lv_error_device_encrypted_desc)
            val buttonText = getString(R.string.open_the_ring_app)
            updateViewState(ViewState.EncryptedDevice(title, description, buttonText, R.drawable.video_encrypted))
            presenter.setSessionStatus(DeviceCallContract.SessionStatus.STOP)
            releaseCall(call)
        }
        // Options may have been skipped while the device was unknown, so they are enabled now if
        // the call is already connected.
        if (callState == ViewState.Connected) {
            updateOptionsVisibility()
        }
        // Stats are updated only if a builder exists for this device id.
        CallStatsCollector.getCallStatsBuilder(deviceId, CallStatsBuilder::class.java)?.updateDeviceFields(device)
        with(binding.deviceOptionsView) {
            // Each option is made available from the device kind's capability set, and then the
            // view refreshes once.
            val sirenAvailable = device.kind.capabilities.contains(DeviceCapability.SIREN)
            val lightAvailable = device.kind.capabilities.contains(DeviceCapability.LIGHTS)
            setOptionAvailable(sirenAvailable, sirenOption)
            setOptionAvailable(lightAvailable, lightOption)
            refreshOptions()
        }
    }

    /**
     * Resolves the tint color on every call and applies it to a mutated copy, leaving the shared
     * drawable untinted.
     */
    private fun getTintedDrawable(id: Int, colorRes: Int): Drawable? {
        return getDrawable(id)?.mutate()?.apply {
            setTint(ContextCompat.getColor(this@DeviceCallActivity, colorRes))
        }
    }

    private fun isPortrait(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun shouldSkipLifecycle(): Boolean {
        // True in portrait or when onCreate returned before assigning the presenter; hooks that
        // use the presenter or binding return early in that case.
        return isPortrait() || !this::presenter.isInitialized
    }

    /**
     * Reports the call window as opened for stats, and then makes sure the call has a video window
     * attached.
     */
    private fun setupVideoSurface(call: Call) {
        startTime?.let {
            CallStatsCollector.getCallStatsBuilder(call.deviceId, CallStatsBuilder::class.java)
                ?.callWindowOpened(it)
                ?.apply { device?.let { updateDeviceFields(it) } }
        }
        // The GL view is created only when the container is empty. Later calls reuse the existing
        // window; if the container has children but no window was made, nothing is attached.
        if (binding.surfaceContainer.childCount == 0) {
            val view = GL2JNIView(this).apply {
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            binding.surfaceContainer.addView(view)
            videoView = view
            // Touch handling depends on videoView, so it is enabled only after the view has been
            // assigned.
            setTouchEnabled(true)
            // The window is attached to the call only when its rendering surface reports ready;
            // the call captured here is the one passed in, not a later this.call.
            videoWindow = AndroidVideoWindowImpl(videoView, null, object : CallVideoWindowListener() {
                override fun onVideoRenderingSurfaceReady(
                    androidVideoWindow: AndroidVideoWindowImpl,
                    surfaceView: SurfaceView
                ) {
                    callManager?.setDeviceCallVideoWindow(call, CallVideoWindow(androidVideoWindow))
                }
            })
        } else {
            videoWindow?.let {
                callManager?.setDeviceCallVideoWindow(call, CallVideoWindow(it))
            }
        }
        // Shows the view again after an error state has hidden it.
        videoView?.show()
    }

    override fun getCallDeviceId() = deviceId

    override fun onConnectionFailed() {
        updateViewState(ViewState.Error(getString(R.string.cant_connect)))
    }

    override fun showDialogPrompt() {
        dialogHelper.show(supportFragmentManager)
    }

    override fun onLiveViewEnded() {
        updateViewState(ViewState.Error("Live view ended"))
    }

    /**
     * The call is stored even for an encrypted device, so that releaseCall and later state events
     * can match it.
     */
    override fun onCallSet(call: Call) {
        this.call = call
        if (device?.isEncrypted() == true) {
            releaseCall(this.call)
            return
        }
        // All three steps sit inside apply on a nullable manager, so none of them runs, including
        // onCallReady, until a call manager has arrived.
        callManager?.apply {
            setAccepted(call, false)
            setupVideoSurface(call)
            presenter.onCallReady()
        }
    }

    private fun showErrorView(
        title: String?,
        allCaps: Boolean = false,
        description: String? = null,
        button: String? = null,
        icon: Int? = null
    ) {
        // Both texts null hides the view. A null title with a description shows the view with only
        // the title hidden; for example, null and a description shows just the description, button
        // and icon.
        if (title == null && description == null) {
            binding.errorView.visibility = View.GONE
        } else {
            binding.errorView.visibility = View.VISIBLE
            val titleTextView = binding.errorView.findViewById<TextView>(R.id.titleTextView)
            titleTextView.text = title
            titleTextView.visibility = if (title != null) View.VISIBLE else View.GONE
            titleTextView.setAllCaps(allCaps)
            binding.errorView.setDescription(description)
            binding.errorView.setButton(button)
            binding.errorView.setIcon(icon)
        }
    }

    private fun updateViewState(state: ViewState) {
        // Each branch stores its state in callState first. Loading and all error states hide every
        // call button and disable the options; only Connected shows controls.
        when (state) {
            is ViewState.Loading -> {
                // The loading screen hides the error view by passing a null title and a null
                // description.
                callState = ViewState.Loading
                binding.loadingView.visibility = View.VISIBLE
                binding.acceptButton.hide()
                binding.endCallButton.hide()
                binding.muteButton.hide()
                binding.speakerButton.hide()
                showErrorView(null)
                binding.deviceOptionsView.setOptionsEnabled(false)
                binding.closeImageView.visibility = View.GONE
                binding.streamingTypeTextView.hide()
            }
            is ViewState.Connected -> {
                // Connected leaves the mute button alone; it is shown only by accepting the call.
                callState = ViewState.Connected
                binding.loadingView.visibility = View.GONE
                binding.endCallButton.show()
                updateOptionsVisibility()
                // Accept and speaker buttons, and the visibility flag on the call, need both a
                // call and a manager; without them only the end button and options change.
                call?.let { call ->
                    callManager?.apply {
                        // The accept button is shown only when isIncoming reports true for the
                        // call.
                        if (isIncoming(call)) {
                            binding.acceptButton.show()
                        }
                        setCallVisible(call, true)
                        // The speaker button is shown only while the permission manager reports
                        // permission.
                        if (permissionManager.hasPermission()) {
                            binding.speakerButton.show()
                        }
                    }
                }
                binding.closeImageView.visibility = View.GONE
                showErrorView(null)
            }
            is ViewState.Error -> {
                callState = state
                // The video view is only hidden here; setupVideoSurface shows it again.
                videoView?.hide()
                binding.loadingView.visibility = View.GONE
                binding.acceptButton.hide()
                binding.endCallButton.hide()
                binding.muteButton.hide()
                binding.speakerButton.hide()
                binding.closeImageView.visibility = View.VISIBLE
                // Generic errors show only a title, in capitals, with no description, button or
                // icon.
                showErrorView(state.message, allCaps = true)
                binding.deviceOptionsView.setOptionsEnabled(false)
                binding.streamingTypeTextView.hide()
            }
            is ViewState.EncryptedDevice -> {
                callState = state
                videoView?.hide()
                binding.loadingView.visibility = View.GONE
                binding.acceptButton.hide()
                binding.endCallButton.hide()
                binding.muteButton.hide()
                binding.speakerButton.hide()
                binding.closeImageView.visibility = View.VISIBLE
                // The encrypted state is the only one with a button, which leads to openMainApp;
                // its title is not capitalised.
                showErrorView(state.title, description = state.description, button = state.buttonText, icon = state.iconRes)
                binding.deviceOptionsView.setOptionsEnabled(false)
                binding.streamingTypeTextView.hide()
            }
            is ViewState.ConnectionError -> {
                callState = state
                videoView?.hide()
                binding.loadingView.visibility = View.GONE
                binding.acceptButton.hide()
                binding.endCallButton.hide()
                binding.muteButton.hide()
                binding.speakerButton.hide()
                binding.closeImageView.visibility = View.VISIBLE
                // Connection errors show a capitalised title and a description, with no button.
                showErrorView(state.title, allCaps = true, description = state.description)
                binding.deviceOptionsView.setOptionsEnabled(false)
                binding.streamingTypeTextView.hide()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchEnabled(enabled: Boolean) {
        videoView?.apply {
            if (enabled) {
                setOnTouchListener(touchListener)
            } else {
                setOnTouchListener(null)
            }
        }
    }

    fun updateOptionsVisibility() {
        // Returns without change when the device or its capabilities are unknown. It only ever
        // enables options; they are disabled by the non-connected branches of updateViewState.
        val showOptions = device?.kind?.capabilities?.any { capability ->
            capability == DeviceCapability.LIGHTS || capability == DeviceCapability.SIREN
        } ?: return
        if (showOptions) {
            binding.deviceOptionsView.setOptionsEnabled(true)
        }
    }

    override fun updateDeviceOptionStatus(deviceOption: DeviceOption, status: DeviceStatusListener.Status) {
        binding.deviceOptionsView.updateStatus(deviceOption, status)
    }

    /**
     * Does nothing without both a call and a manager. Each toggle reads the current state from the
     * manager, so the icon follows the manager's state and not a local flag.
     */
    fun toggleMute() {
        call?.let {
            callManager?.apply {
                val isMuted = !isMuted(it)
                setMuted(it, isMuted)
                if (isMuted) {
                    binding.muteButton.setImageDrawable(micOffIcon)
                } else {
                    binding.muteButton.setImageDrawable(micOnIcon)
                }
                // The audio mode is set again on every toggle, after the mute change.
                setAudioMode(it, CallManager.AudioMode.MIC_AUDIO)
            }
        }
    }

    fun toggleSpeaker() {
        call?.let {
            callManager?.apply {
                // For example, if the manager reports the speaker off, it is switched on and the
                // speaker-on icon is shown.
                val isSpeakerOn = !isSpeakerOn(it)
                setSpeakerOn(it, isSpeakerOn)
                if (isSpeakerOn) {
                    binding.speakerButton.setImageDrawable(speakerOnIcon)
                } else {
                    binding.speakerButton.setImageDrawable(speakerOffIcon)
                }
                setAudioMode(it, CallManager.AudioMode.MIC_AUDIO)
            }
        }
    }

    /**
     * Does nothing when the call or the manager is null, so calling it repeatedly after the
     * manager is gone is harmless. The encryption flag passed to stopStream is false while the
     * device is still unknown.
     */
    fun releaseCall(call: Call?) {
        call?.let {
            callManager?.let { callManager ->
                callManager.setDeviceCallVideoWindow(it, null)
                callManager.removeListener(this)
                callManager.stopStream(it.deviceId, false, false, device?.isEncrypted() == true)
            }
        }
    }

    override fun onCallStateChanged(callManager: CallManager, call: Call) {
        // Events for any call whose id differs from the stored call's id are ignored.
        if (call.id != this.call?.id) {
            return
        }
        // Casts to CallManagerImpl to read the state; any other CallManager implementation throws
        // ClassCastException here.
        val state = (callManager as CallManagerImpl).getState(call)
        Logger.debug("DeviceCallActivity", "onCallStateChanged: $state")
        // States are told apart by their position in CallManager.State
        when (state?.ordinal) {
            // Shows the connected screen and confirms the session; pre-roll setup runs only when
            // the call carries a pre-roll URL.
            3 -> {
                updateViewState(ViewState.Connected)
                presenter.setSessionStatus(DeviceCallContract.SessionStatus.CONFIRMED)
                call.preRollUrl?.let { url ->
                    pipViewModel.showSpinner()
                    (binding.pip.preRollSpinner.drawable as Animatable).start()
                    pipViewModel.setVideoState(PictureInPictureViewModel.VideoState.INITIAL)
                    binding.pip.preRollVideo.setVideoURI(Uri.parse(url))
                    binding.pip.preRollVideo.setOnPreparedListener(MediaPreparedListener(this))
                    binding.pip.preRollVideo.setOnErrorListener(MediaErrorListener(this))
                    // setAudioFocusRequest exists only from API 26. AUDIOFOCUS_NONE keeps the
                    // pre-roll player from requesting audio focus away from the call audio.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        binding.pip.preRollVideo.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
                    }
                }
            }
            1 -> {
                // Stops the session and lets the presenter handle the dropped call, without
                // changing the view state here.
                presenter.setSessionStatus(DeviceCallContract.SessionStatus.STOP)
                presenter.onCallDropped()
            }
            2, 4 -> {
                // Both of these states end the session and show the same error screen; any other
                // state, including null, is ignored.
                presenter.setSessionStatus(DeviceCallContract.SessionStatus.STOP)
                updateViewState(ViewState.Error("Live view ended"))
            }
            else -> { /* ignore */ }
        }
    }

    override fun onConnectionError(e: Exception) {
        // The description is filled in with the phone's manufacturer and model, joined by a space.
        updateViewState(
            ViewState.ConnectionError(
                getString(R.string.device_call_error_no_connection_title),
                getString(R.string.device_call_error_no_connection_description, Build.MANUFACTURER.plus(" ").plus(Build.MODEL))
            )
        )
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Runs only while the pre-roll container is not a child of pipRoot, so once it has been
         * moved there, later calls do nothing.
         */
        private fun enterPictureInPicture(activity: DeviceCallActivity) {
            with(activity.binding) {
                val rootIndex = this.pip.pipRoot.indexOfChild(pip.preRollVideoContainer)
                if (rootIndex == -1) {
                    // Playback is stopped and the state set to STOPPED before the views are
                    // rearranged.
                    pip.preRollVideo.stopPlayback()
                    activity.pipViewModel.setVideoState(PictureInPictureViewModel.VideoState.STOPPED)
                    // Size for PiP
                    pip.preRollSpinner.layoutParams.apply {
                        width = pip.preRollSpinner.resources.getDimension(R.dimen.pre_roll_spinner_size_pip).toInt()
                        height = pip.preRollSpinner.resources.getDimension(R.dimen.pre_roll_spinner_size_pip).toInt()
                        pip.preRollSpinner.layoutParams = this
                    }
                    // replace to root layout
                    surfaceContainer.removeAllViews()
                    pip.pipRoot.removeView(activity.videoView)
                    surfaceContainer.addView(activity.videoView)
                    // Index 0 places the pre-roll container first among pipRoot's children, so
                    // later children draw above it.
                    pip.pipRoot.addView(pip.preRollVideoContainer, 0)

                    activity.videoView?.layoutParams?.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        activity.videoView?.layoutParams = this
                    }
                    // setup layout for PiP
                    val preRollLayoutPip = ConstraintSet()
                    // Width and height use MATCH_CONSTRAINT, so the container fills the space
                    // between the top guideline and the bottom panel and spans the parent's width.
                    preRollLayoutPip.constrainWidth(pip.preRollVideoContainer.id, ConstraintSet.MATCH_CONSTRAINT)
                    preRollLayoutPip.constrainHeight(pip.preRollVideoContainer.id, ConstraintSet.MATCH_CONSTRAINT)
                    preRollLayoutPip.connect(pip.preRollVideoContainer.id, ConstraintSet.TOP, pip.pipTopVideoGuideline.id, ConstraintSet.TOP)
                    preRollLayoutPip.connect(pip.preRollVideoContainer.id, ConstraintSet.BOTTOM, pip.pipBottomPanel.id, ConstraintSet.TOP)
                    preRollLayoutPip.connect(pip.preRollVideoContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    preRollLayoutPip.connect(pip.preRollVideoContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    preRollLayoutPip.applyTo(pip.pipRoot)
                    // update root layout
                    val constraintSet = ConstraintSet()
                    // The root layout is cloned first so that only the surface container's ratio
                    // changes and all other constraints stay as they are.
                    constraintSet.clone(rootLayout)
                    constraintSet.setDimensionRatio(surfaceContainer.id, "W, 16:9")
                    constraintSet.applyTo(rootLayout)
                    // Update Video constraints
                    val preRollConstraintSet = ConstraintSet()
                    // The ratio is set on the pre-roll video inside its own container and does not
                    // touch the constraints applied to pipRoot above.
                    preRollConstraintSet.clone(pip.preRollVideoContainer)
                    preRollConstraintSet.setDimensionRatio(pip.preRollVideo.id, "H, 250:76")
                    preRollConstraintSet.applyTo(pip.preRollVideoContainer)

                    pip.preRollVideo.start()

                    // Sets the touch listener on videoView again after the view has been moved to
                    // its new parent.
                    activity.setTouchEnabled(true)
                }
            }
        }
    }
}
