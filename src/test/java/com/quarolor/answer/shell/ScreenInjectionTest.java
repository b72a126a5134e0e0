/*
 * For each screen listed by class name, the test builds an instance reflectively and runs
 * HostApp's Android injector on it. It then reads every named field through the private field
 * helper and asserts that none is null. Screens that extend BaseActivity or BaseFragment are also
 * checked for viewModelUtils and a dagger.Lazy view model. Resolving that lazy builds the view
 * model, which must be an instance of the class the screen's getViewModelClass returns. A screen
 * with an empty field list is still constructed and injected, so a missing injector binding for it
 * fails the test.
 */
package com.quarolor.answer.shell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import com.quarolor.answer.HostApp;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen injection: the started app's injector fills every field each of its screens is injected with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ScreenInjectionTest {

    @Test
    public void everyScreenInTheInjectorMapGetsItsFields() throws Exception {
        // The LinkedHashMap keeps insertion order, so screens are checked, and fail, in the order
        // listed.
        Map<String, String[]> screens = new LinkedHashMap<>();
        screens.put("com.quarolor.answer.presentation.main.MainActivity",
                new String[] {"storage", "abManager", "liveStreamFeedbackManager", "dialogHelper", "uiAnalytics", "webSocketClient"});
        screens.put("com.quarolor.answer.presentation.tfa.TfaActivity", new String[] {"storage", "backend", "remoteSinkWrapper"});
        screens.put("com.quarolor.answer.streaming.ui.LiveStreamActivity",
                new String[] {"permissionManager", "dialogHelper", "audioFocusManager", "pictureInPictureCoordinator"});
        screens.put("com.quarolor.answer.presentation.help.HelpActivity", new String[0]);
        screens.put("com.quarolor.answer.presentation.splash.SplashActivity", new String[0]);
        screens.put("com.quarolor.answer.feedback.LiveStreamFeedbackActivity", new String[0]);
        screens.put("app.welcome.WelcomeFragment2", new String[] {"storage", "authService"});
        screens.put("com.quarolor.answer.auth.welcome.WelcomeFragment", new String[0]);
        screens.put("app.devices.dashboard.DevicesFragment", new String[] {"dialogHelper", "deviceAdapter", "permissionManager"});
        screens.put("app.device.settings.SettingsFragment", new String[] {"dialogHelper", "settingsAdapter"});
        screens.put("app.mobile.answer.presentation.account.AccountSettingsFragment",
                new String[] {"sessionManager", "appPreferences", "backend", "promptDialogs", "reviewPrompt", "streamEvents"});
        screens.put("app.auth.login.LoginFragment", new String[] {"dialogHelper"});
        screens.put("app.tfa.ui.TfaFragment", new String[] {"dialogHelper"});
        screens.put("app.login.LoginFragment",
                new String[] {"sessionStore", "loginConfig", "loginInteractor", "progressManager", "analytics", "captchaArgs"});
        for (Map.Entry<String, String[]> screen : screens.entrySet()) {
            // Each class needs a no-argument constructor. The instance is never attached or
            // started, so only injection is exercised.
            Object instance = Class.forName(screen.getKey()).getDeclaredConstructor().newInstance();
            // The injector is chosen by the instance's runtime class; a screen without a binding
            // throws here, before any field is read.
            HostApp.instance.androidInjector().inject(instance);
            for (String name : screen.getValue()) {
                // The message names the screen and field as "class.field", to show which injection
                // is missing.
                assertNotNull(screen.getKey() + "." + name, field(instance, name));
            }
            // The view-model screens get a lazy view model their own factory builds.
            if (instance instanceof BaseActivity || instance instanceof BaseFragment) {
                assertNotNull(screen.getKey() + ".viewModelUtils", field(instance, "viewModelUtils"));
                // Calling get() builds the view model now through the screen's own factory; if the
                // field is not a dagger.Lazy, the cast fails.
                Object viewModel = ((dagger.Lazy<?>) field(instance, "viewModelLazy")).get();
                // getViewModelClass is looked up with getMethod, so it must be public, either
                // declared or inherited.
                Class<?> expected = (Class<?>) instance.getClass().getMethod("getViewModelClass").invoke(instance);
                assertTrue(screen.getKey() + " view model " + viewModel, expected.isInstance(viewModel));
            }
        }
    }

    /**
     * The helper walks from the runtime class up through its superclasses, because injected fields
     * are often declared on a base class. The first declaration found wins, and if none exists it
     * throws an AssertionError naming the class, so a missing field fails as an assertion rather
     * than a null.
     */
    private static Object field(Object instance, String name) throws Exception {
        for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Injected fields are usually not public, so access checks are turned off before
                // reading.
                field.setAccessible(true);
                return field.get(instance);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new AssertionError(instance.getClass().getName() + " has no field " + name);
    }
}
