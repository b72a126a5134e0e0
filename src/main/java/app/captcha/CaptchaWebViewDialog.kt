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
import androidx.fragment.app.viewModels
import app.feedback.hud.HudBuilder
import app.logging.Logger2
import app.webview.WebViewConfiguration
import com.quarolor.android.captcha.CaptchaWebViewModel
import com.quarolor.android.captcha.CaptchaWebViewModel.ChallengeResult.Cancelled
import com.quarolor.android.captcha.CaptchaWebViewModel.ChallengeResult.Completed
import com.quarolor.android.captcha.CaptchaWebViewModel.ChallengeResult.Presented
import com.quarolor.android.safe.feedback.activityhud.ActivityHud
import com.quarolor.android.safe.webview.WebView
import com.quarolor.answer.R
import e0.b.c.l
import e0.m.b.c
import e0.m.b.q
import e0.o.s
import g0.a.b0.e.e.f0_2
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class CaptchaWebViewDialog : c() {

  /**
   * The factory reads arguments when the view model is first accessed, so they must be set by
   * then.
   */
  private val viewModel by viewModels<CaptchaWebViewModel> {
    CaptchaViewModelFactory(arguments)
  }
  private lateinit var challengeListener: ChallengeListener

  companion object {
    val TAG: String = CaptchaWebViewDialog::class.java.simpleName
  }

  override fun g0(context: Context) {
    super.g0(context)

    // The parent fragment must implement ChallengeListener or this cast throws.
    challengeListener = parentFragment as ChallengeListener
  }

  override fun n0(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) =
      inflater.inflate(R.layout.dialog_captcha_web_view, container, false)

  override fun G0(
    view: View,
    savedInstanceState: Bundle?
  ) {
    ActivityHud.getInstance(Q(), HudBuilder())
    view.findViewById<WebView>(R.id.web_view).apply {
      // Without arguments the web view is left unconfigured and nothing is loaded.
      arguments?.let { args ->
        setConfiguration(
            WebViewConfiguration(
                viewModel = viewModel,
                appBrand = args.getString("extra_app_brand", ""),
                appVersion = args.getString("extra_app_version", ""),
                togglingEnabled = true
            )
        )
        webViewClient = CaptchaWebClient(this@CaptchaWebViewDialog)
        setInitialScale(1)
        setBackgroundColor(Color.TRANSPARENT)
        // Off unless the caller passes the flag; this setting is static and applies to every
        // WebView in the process.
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
        // The forced-challenge flag replaces the whole user agent with a fixed string; otherwise
        // the platform default is prefixed to the current value.
        settings.userAgentString =
          if (args.getBoolean("extra_force_challenge", false)) {
            "ring-interactive"
          } else {
            "${WebSettings.getDefaultUserAgent(
                M0()
            )} ${settings.userAgentString}"
          }
        loadUrl(args.getString("extra_captcha_url"))
        // Added to the view model's disposables, not tied to this view.
        viewModel.let { model ->
          // Signals an error when the subject emits nothing within the timeout
          f0_2(model.timeoutSubject, model.timeoutMillis, TimeUnit.SECONDS, g0.a.g0.a.b, null)
              .q(
                  CaptchaResultConsumer,
                  CaptchaTimeoutHandler(model),
                  Functions.c, Functions.d_5
              )
              .addTo(model.disposables)
        }
      }
    }
  }

  override fun Z0(savedInstanceState: Bundle?): Dialog =
    l(
        M0(),
        R.style.Theme_Dialog
    )

  override fun d0(savedInstanceState: Bundle?) {
    super.d0(savedInstanceState)

    viewModel.result.f(
        Y(),
        s { result ->
          when {
            // The safe cast makes this a no-op when nothing is registered under that tag.
            result is Presented -> {
              Logger2.debug(TAG, "onChallengePresented")
              (Q().H("TAG_ACTIVITY_HUD") as? ActivityHud)?.X0()
            }
            result is Cancelled -> {
              Logger2.debug(TAG, "onNoInternetConnectionError")
              Handler(Looper.getMainLooper()).postDelayed(HudDismissRunnable(this), 300.toLong())
            }
            result is Completed -> {
              Logger2.debug(TAG, "onTokenReceived")
              // The token reaches the listener before this dialog's own X0 call.
              challengeListener.onTokenReceived(result.token)
              X0()
            }
          }
        }
    )
  }

  override fun d1(
    manager: q,
    tag: String?
  ) {
    // Returns without showing and gives the caller no signal.
    if (manager.w || manager.S()) {
      return
    }

    super.d1(manager, tag)
  }

  /**
   * challengeListener is lateinit, so this requires g0 to have run first.
   */
  override fun onDismiss(dialog: DialogInterface) {
    challengeListener.onDismiss(dialog)
    super.onDismiss(dialog)
  }
}
