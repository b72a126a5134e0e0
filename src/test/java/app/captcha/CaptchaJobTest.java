/*
 * Drives the login form through the captcha step under Robolectric and checks what reaches the
 * stub backend. Every test first calls openCaptcha, which taps log in, waits for the captcha
 * dialog and proves nothing has been sent yet. The test then raises one web view callback or
 * bridge message by hand. The token and HTTP-error tests end at TfaActivity and read the
 * captcha-token header of the last token POST. The offline test ends at the system wireless
 * settings.
 */
package app.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.login.AuthFlow;
import app.login.LoginFragment;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.tfa.TfaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The captcha, on as the app ships (its local switch unset): tapping "Log in" opens the captcha web view
 * on the environment's captcha page before any request. No page loads under Robolectric, so the tests play
 * the platform's and the page's parts: the page's token goes with the login; an HTTP error (as a timeout
 * does) completes with an empty token and the login goes on with it; a host-lookup error (-2) means the
 * phone is offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class CaptchaJobTest {

    /**
     * Shared first step for every test. It returns the dialog's web view only after proving the
     * request log is still empty, so any later header or request count can be tied to what the
     * test does next.
     */
    private static WebView openCaptcha(FragmentActivity activity) throws InterruptedException {
        AuthFlow.logIn(activity, "secure@example.com", "password456");
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The dialog may appear after logIn returns, so the wait needs both the child fragment and
        // its view; calling findViewById on a missing view would throw.
        AuthFlow.waitFor("the captcha dialog", () -> {
            DialogFragment d = (DialogFragment) login.getChildFragmentManager().findFragmentByTag("captcha-dialog");
            return d != null && d.getView() != null;
        });
        DialogFragment dialog = (DialogFragment) login.getChildFragmentManager().findFragmentByTag("captcha-dialog");
        WebView web = dialog.getView().findViewById(R.id.web_view);
        // Robolectric's shadow only records the last loadUrl argument and fetches nothing, which
        // is why the tests raise the page's callbacks themselves.
        assertEquals("https://static.homecam.example/captcha/index.html", shadowOf(web).getLastLoadedUrl());
        // An empty log here shows the captcha comes before the token request, not after a failed
        // one.
        assertTrue(HostApp.backend.requestLog().isEmpty());
        return web;
    }

    @Test
    public void theChallengeTokenIsSentWithTheLogin() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        WebView web = openCaptcha(activity);
        // The platform loads the page; the page's script answers through the app's "ringapp" bridge.
        String page = shadowOf(web).getLastLoadedUrl();
        // Start and finish are raised in the order the platform uses, so the client sees a
        // complete load before the page's messages arrive.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // The object the app registered under that JavaScript interface name; only its sendMessage
        // is needed.
        app.webview.WebMessageBridge<?> bridge = (app.webview.WebMessageBridge<?>) shadowOf(web).getJavascriptInterface("ringapp");
        // The presented message comes first with id 1; the completed message with id 2 carries the
        // token in its body.
        bridge.sendMessage("{\"id\":1,\"operation\":\"presented-captcha-challenge\"}");
        bridge.sendMessage("{\"id\":2,\"operation\":\"completed-captcha-challenge\",\"body\":{\"token\":\"c4ptch4-t0k3n\"}}");
        // Reaching TfaActivity shows the token request went out and passed the password step, so
        // the header read below belongs to this login.
        AuthFlow.startedActivity(activity, TfaActivity.class.getName());
        assertEquals("c4ptch4-t0k3n", HostApp.backend.lastHeaders("POST /oauth/token").getFirst("captcha-token"));
    }

    @Test
    public void aPageThatFailsToLoadLetsTheLoginGoOnWithAnEmptyToken() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        WebView web = openCaptcha(activity);
        // The request argument is null because only the response is handed to the client; 503 is
        // one HTTP error status that takes this path.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, null, new WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", null, null));
        AuthFlow.startedActivity(activity, TfaActivity.class.getName());
        // The login still sends the header, carrying the empty token, instead of stopping.
        assertEquals("", HostApp.backend.lastHeaders("POST /oauth/token").getFirst("captcha-token"));
    }

    @Test
    public void anOfflinePhoneGetsTheOfflineDialogAndItsWifiSettings() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        WebView web = openCaptcha(activity);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, raised through the four-argument onReceivedError
        // overload with the page's URL.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
        // The title is formatted with Build.MODEL, so the expected text is built from the same
        // resource instead of being written out.
        String title = activity.getString(R.string.phone_offline_butterbar_title, Build.MODEL);
        AuthFlow.waitFor("the offline dialog", () -> AuthFlow.dialogTexts(activity).contains(title));
        // An offline phone never reaches the token endpoint.
        assertTrue(HostApp.backend.requestLog().isEmpty());
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The captcha dialog is gone once the offline dialog has replaced it.
        assertNull(login.getChildFragmentManager().findFragmentByTag("captcha-dialog"));
        // The offline dialog is found among the login fragment's children by its primary button,
        // not by tag. Every child holding such a button is clicked.
        for (androidx.fragment.app.Fragment f : login.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.btnPrimary) != null) {
                f.getView().findViewById(R.id.btnPrimary).performClick();
            }
        }
        // Lets the click's queued work run before the started intent is read.
        AuthFlow.idle();
        assertEquals("android.settings.WIRELESS_SETTINGS", AuthFlow.startedAction(activity));
    }
}
