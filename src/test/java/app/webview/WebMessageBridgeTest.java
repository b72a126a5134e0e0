/*
 * Tests how WebMessageBridge handles JSON messages of the form {id, operation, body} sent by a web
 * page. The bridge first needs a configuration, then checks the host of its current url, then
 * matches the operation name against the dispatcher's operations and calls dispatch. Each failure
 * goes to the result callback as an ErrorResult, which the tests collect in a list. The last test
 * checks that a WebView turns a success result into JavaScript run in the page.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.environment.EnvironmentRegistry;
import com.quarolor.android.safe.webview.WebView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Web JS bridge: page messages {id, operation, body} reach the dispatcher only from the app's own web hosts (the environment's domain). */
@RunWith(RobolectricTestRunner.class)
public class WebMessageBridgeTest {

    /**
     * The operation names on the wire map to enum constants, and getOperations() below offers
     * these constants for matching.
     */
    private enum Operation implements WebMessage {
        COMPLETED("completed-captcha-challenge"), PRESENTED("presented-captcha-challenge");

        private final String name;

        Operation(String name) {
            this.name = name;
        }

        @Override
        public String getOperationName() {
            return name;
        }
    }

    /**
     * dispatch() never calls its callback, so results holds only the errors the bridge reports
     * itself.
     */
    private final List<String> dispatched = new ArrayList<>();
    private final List<WebMessageResult> results = new ArrayList<>();

    private WebMessageBridge<Operation> bridge(String url) {
        WebMessageBridge<Operation> bridge = new WebMessageBridge<>(results::add, null, 2);
        // Without this configuration the bridge answers "uninitialized", as the test with the
        // unset bridge shows.
        bridge.configuration = new WebViewConfiguration(new MessageDispatcher<Operation>() {
            @Override
            public void dispatch(Operation operation, IncomingWebMessage message, Function1<? super WebMessageResult, Unit> callback) {
                dispatched.add(operation + " " + message.id + " " + message.body);
            }

            @Override
            public Operation[] getOperations() {
                return Operation.values();
            }
        }, "brand", "1.30.0", true, null, null, null, 0x70);
        // The host check reads this field, so it must be set before sendMessage.
        bridge.url = url;
        return bridge;
    }

    @Test
    public void aMessageFromTheWebAppReachesItsOperation() {
        bridge("https://account.homecam.example/page").sendMessage(
                "{\"id\":7,\"operation\":\"completed-captcha-challenge\",\"body\":{\"token\":\"t-1\"}}");
        // The body reaches the dispatcher as raw JSON text, and the id arrives as 7.
        assertEquals("[COMPLETED 7 {\"token\":\"t-1\"}]", dispatched.toString());
        assertEquals(0, results.size());
    }

    @Test
    public void badMessagesForeignHostsAndMissingSetupAreAnsweredWithErrors() {
        // The message has no id, so it fails to parse, and the error carries a null
        // originalMessage.
        bridge("https://account.homecam.example/").sendMessage("{\"operation\":\"completed-captcha-challenge\"}");
        // This host only ends with the same letters as the app domain and is rejected, so matching
        // works on whole host labels.
        bridge("https://xhomecam.example/").sendMessage("{\"id\":1,\"operation\":\"presented-captcha-challenge\"}");
        WebMessageBridge<Operation> unset = new WebMessageBridge<>(results::add, null, 2);
        // The host is allowed, but the bridge has no configuration, so it answers "uninitialized".
        unset.url = "https://homecam.example/";
        unset.sendMessage("{\"id\":2,\"operation\":\"presented-captcha-challenge\"}");

        assertEquals(0, dispatched.size());
        assertEquals(3, results.size());
        // Results come in call order: the parse error, then the host error, then the missing
        // configuration.
        assertNull(((WebMessageResult.ErrorResult) results.get(0)).originalMessage);
        assertEquals("invalid-host", ((WebMessageResult.ErrorResult) results.get(1)).error);
        assertEquals(1, ((WebMessageResult.ErrorResult) results.get(1)).originalMessage.id);
        assertEquals("uninitialized", ((WebMessageResult.ErrorResult) results.get(2)).error);
    }

    @Test
    public void theCaptchaPageOfTheEnvironmentMayTalkToTheApp() {
        // The environment's captcha page passes the host check and reaches the dispatcher with no
        // error.
        bridge(EnvironmentRegistry.environments.get(0).captchaUrl).sendMessage(
                "{\"id\":3,\"operation\":\"completed-captcha-challenge\",\"body\":{\"token\":\"t-2\"}}");
        assertEquals("[]", results.toString());
        assertEquals(1, dispatched.size());
    }

    @Test
    public void aSuccessIsSentBackToThePage() {
        WebView<Operation> view = new WebView<>(RuntimeEnvironment.getApplication(), null);
        view.setConfiguration(bridge(null).configuration);
        view.onResult(new WebMessageResult.SuccessResult());
        // The JavaScript is posted to the main looper, so the looper must run before the view
        // records it.
        ShadowLooper.idleMainLooper();
        // The result is written as JSON and passed as a single-quoted string to the page's
        // onMessage function.
        assertEquals("ringapp.onMessage('{\"result\":\"success\"}')", Shadows.shadowOf(view).getLastEvaluatedJavascript());
    }
}
