/*
 * A dialog fragment that loads a captcha page into a web view and passes the resulting token to
 * its parent fragment. `create` packs the page URL, app values, debug and force flags and timeout
 * into arguments, and a lazily built view model reads them through its factory. `onViewCreated`
 * shows an activity HUD, configures and loads the web view, and subscribes a timeout on the
 * model's subject. `onActivityCreated` then maps each model result: Presented removes the HUD,
 * Cancelled posts a delayed HUD runnable, and Completed hands the token over and dismisses. The
 * parent fragment must implement CaptchaListener, which also hears every dismissal.
 */
package app.captcha

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import app.feedback.hud.HudBuilder
import app.logging.Logger2
import app.webview.WebViewConfiguration
import com.quarolor.android.captcha.CaptchaWebViewModel
import com.quarolor.android.captcha.CaptchaWebViewModel.Result.Cancelled
import com.quarolor.android.captcha.CaptchaWebViewModel.Result.Completed
import com.quarolor.android.captcha.CaptchaWebViewModel.Result.Presented
import com.quarolor.android.safe.feedback.activityhud.ActivityHud
import com.quarolor.android.safe.webview.WebView
import com.quarolor.answer.R
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class CaptchaWebViewDialog : DialogFragment() {

  val viewModel by lazy {
    // Built on first access, which happens in `onViewCreated`, so the arguments set by `create`
    // are already present when the factory reads them.
    ViewModelProvider(this, CaptchaViewModelFactory(arguments)).get(CaptchaWebViewModel::class.java)
  }
  lateinit var challengeListener: CaptchaListener

  companion object {
    @JvmField val TAG: String = CaptchaWebViewDialog::class.java.simpleName

    /**
     * The captcha page, the values its script reads and the timeout in seconds go in as arguments.
     */
    fun create(url: String, appBrand: String, appVersion: String, debugEnabled: Boolean, forceChallenge: Boolean, timeout: Long) =
      CaptchaWebViewDialog().apply {
        arguments = Bundle().apply {
          putString("extra_captcha_url", url)
          putString("extra_app_brand", appBrand)
          putString("extra_app_version", appVersion)
          putBoolean("extra_debug_enabled", debugEnabled)
          putBoolean("extra_force_challenge", forceChallenge)
          putLong("extra_timeout", timeout)
        }
      }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Throws if the dialog has no parent fragment or the parent does not implement
    // CaptchaListener, so the dialog must be shown from a fragment's child manager.
    challengeListener = parentFragment as CaptchaListener
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) =
      inflater.inflate(R.layout.dialog_captcha_web_view, container, false)

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    // The HUD covers the page while it loads; the Presented branch below looks it up by tag and
    // dismisses it.
    ActivityHud.Companion(null).show(parentFragmentManager, HudBuilder())
    view.findViewById<WebView<CaptchaWebViewModel.Operation>>(R.id.web_view)!!.apply {
      arguments?.let { args ->
        setConfiguration(
            WebViewConfiguration(
                viewModel,
                args.getString("extra_app_brand", ""),
                args.getString("extra_app_version", ""),
                true, null, null, null, 0x70
            )
        )
        webViewClient = CaptchaWebClient(this@CaptchaWebViewDialog)
        // Works with the wide viewport and overview mode set below so the page starts zoomed out
        // to fit the dialog.
        setInitialScale(1)
        setBackgroundColor(Color.TRANSPARENT)
        android.webkit.WebView.setWebContentsDebuggingEnabled(
            args.getBoolean(
                "extra_debug_enabled",
                false
            )
        )
        isFocusable = true
        isFocusableInTouchMode = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Forcing the challenge replaces the user agent with a fixed string; otherwise the
        // platform default is put in front of whatever the settings already held.
        settings.userAgentString =
          if (args.getBoolean("extra_force_challenge", false)) {
            "ring-interactive"
          } else {
            "${WebSettings.getDefaultUserAgent(
                requireContext()
            )} ${settings.userAgentString}"
          }
        // Throws if the URL argument is missing, so `create` is the expected way to build this
        // dialog.
        loadUrl(args.getString("extra_captcha_url")!!)
        // The subscription goes into the model's disposables, so it is tied to the view model's
        // lifetime rather than to this view.
        viewModel.let { model ->
          // Signals an error when the subject emits nothing within the timeout
          model.subject.timeout(model.timeoutMillis, TimeUnit.SECONDS, Schedulers.computation())
              .subscribe(
                  CaptchaResultConsumer.INSTANCE,
                  CaptchaTimeoutHandler<Any>(model),
                  Functions.EMPTY_ACTION, Functions.emptyConsumer()
              )
              .addTo(model.disposables)
        }
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    AppCompatDialog(
        requireContext(),
        R.style.Theme_Dialog
    )

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Observing with the view lifecycle owner stops delivery once the view is destroyed, so no
    // result reaches a dialog without a view.
    viewModel.result.observe(
        viewLifecycleOwner,
        Observer { result ->
          when {
            result is Presented -> {
              Logger2.debug(TAG, "onChallengePresented")
              (parentFragmentManager.findFragmentByTag("TAG_ACTIVITY_HUD") as? ActivityHud)?.dismiss()
            }
            result is Cancelled -> {
              Logger2.debug(TAG, "onNoInternetConnectionError")
              // The HUD runnable runs 300 ms later on the main thread instead of at once.
              Handler(Looper.getMainLooper()).postDelayed(HudDismissRunnable(this), 300.toLong())
            }
            result is Completed -> {
              Logger2.debug(TAG, "onTokenReceived")
              // The token is delivered before `dismiss`, and the dismissal then reaches the
              // listener again through `onDismiss`.
              challengeListener.onTokenReceived(result.token)
              dismiss()
            }
          }
        }
    )
  }

  override fun show(
    manager: FragmentManager,
    tag: String?
  ) {
    // Committing after the state is saved or the manager is destroyed would throw, so in that case
    // the dialog is not shown at all.
    if (manager.isDestroyed || manager.isStateSaved) {
      return
    }

    super.show(manager, tag)
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Runs on every dismissal, whether the token arrived or the user closed the dialog.
    challengeListener.onDismiss(dialog)
    super.onDismiss(dialog)
  }
}
