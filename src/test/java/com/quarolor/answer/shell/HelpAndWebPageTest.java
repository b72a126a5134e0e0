/*
 * Runs the app under Robolectric to follow dashboard actions to the screens they open. The help
 * screen opens a support link in the app's own WebViewActivity when no browser is found for it.
 * Once a browser activity is registered for a link, the same screen sends an ACTION_VIEW intent to
 * that browser instead. A second test checks that a dashboard action opens a web page with the
 * title and URL from resources.
 */
package com.quarolor.answer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import app.devices.dashboard.DashboardAction;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.WebViewActivity;
import com.quarolor.answer.presentation.help.HelpActivity;
import com.quarolor.answer.presentation.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Help screen and in-app browser: a help link opens in a browser app, or without one in the app's own page; a page by URI and title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class HelpAndWebPageTest {

    @Test
    public void aHelpLinkOpensItsPage() throws Exception {
        MainActivity main = (MainActivity) HostApp.launchApp();
        main.navigateTo(DashboardAction.HelpRequested.instance);
        // Navigation only records the next intent, so the test launches it itself to get the
        // HelpActivity.
        HelpActivity help = (HelpActivity) HostApp.launch(shadowOf(main).getNextStartedActivity());

        assertEquals(help.getString(R.string.help_contact_support), help.getBinding().contactSupportCell.getText().toString());
        help.getBinding().contactSupportCell.performClick();
        // The cell acts as a link, so a tap must not leave it checked.
        assertFalse("a plain link cell is not checked by a tap", help.getBinding().contactSupportCell.isChecked());
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = (WebViewActivity) HostApp.launch(page);
        WebView view = web.findViewById(R.id.webView);
        // No browser was registered yet, so the support link loads in the app's own WebView.
        assertEquals("https://homecam.example/support/contact", shadowOf(view).getLastLoadedUrl());
        assertEquals(true, view.getSettings().getJavaScriptEnabled());

        // With a browser on the phone, a link goes to it.
        Intent terms = new Intent(Intent.ACTION_VIEW, Uri.parse("https://homecam.example/terms"));
        // The package manager resolves this fake browser only for the exact terms intent
        // registered below.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(help.getPackageManager()).addResolveInfoForIntent(terms, browser);
        help.getBinding().termsCell.performClick();
        // With a browser found, the app sends the link as ACTION_VIEW with the same URI instead of
        // opening WebViewActivity.
        Intent opened = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(terms.getData(), opened.getData());
    }

    @Test
    public void aPageOpensByUriWithItsTitle() throws Exception {
        MainActivity main = (MainActivity) HostApp.launchApp();
        // CloseRequested opens the feedback page, whose title and URL both come from string
        // resources.
        main.navigateTo(DashboardAction.CloseRequested.instance);
        WebViewActivity web = (WebViewActivity) HostApp.launch(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.app_feedback_title), web.getSupportActionBar().getTitle());
        assertEquals(main.getString(R.string.feedback_webview_url), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
