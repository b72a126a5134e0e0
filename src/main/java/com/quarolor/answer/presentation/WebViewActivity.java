/*
 * Shows a web page inside the app under a toolbar with up navigation. Callers build the launch
 * Intent with Companion.createIntent, which stores the Uri under "URI" and the title under
 * "TITLE". onCreate reads both back, titles the action bar, enables JavaScript and loads the page.
 * Views are looked up through findViewCached, and the WebView cache is cleared when the activity
 * is destroyed.
 */
package com.quarolor.answer.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quarolor.answer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class WebViewActivity extends AppCompatActivity {
    /**
     * Static holder for createIntent; the marker argument is ignored, so null is passed.
     */
    public static final WebViewActivity.Companion companion = new WebViewActivity.Companion((DefaultConstructorMarker)null);
    /**
     * Maps a view id to the View found for it; findViewCached creates the map on first use.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web_view);

        this.setSupportActionBar((Toolbar)this.findViewCached(R.id.toolbar));
        ActionBar supportActionBar = this.getSupportActionBar();
        // getSupportActionBar can return null, so both uses are guarded.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(this.getIntent().getStringExtra("TITLE"));
        }

        WebView webView = (WebView)this.findViewCached(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView = (WebView)this.findViewCached(R.id.webView);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app. The following load converts the Uri with String.valueOf, so a missing URI
        // extra loads the text "null".
        webView.setWebViewClient(new WebViewClient());
        ((WebView)this.findViewCached(R.id.webView)).loadUrl(String.valueOf(this.getIntent().getParcelableExtra("URI")));
    }

    @Override
    public void onDestroy() {
        // After the super call, the cached WebView's cache is cleared; the true argument includes
        // disk files.
        super.onDestroy();
        ((WebView)this.findViewCached(R.id.webView)).clearCache(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow (android.R.id.home) is handled here, acting like the back
        // button; other items go to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findViewCached(int id) {
        // The map stays null until the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null lookup result is stored too, but get then returns null again, so the next call
        // repeats findViewById. Example: the first findViewCached(R.id.webView) in onCreate
        // searches the hierarchy, and the later calls in onCreate and onDestroy get the stored
        // WebView.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final Intent createIntent(Context context, Uri uri, String title) {
            Intent intent = (new Intent(context, WebViewActivity.class)).putExtra("URI", uri).putExtra("TITLE", title);
            return intent;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
