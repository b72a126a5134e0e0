/*
 * Replays, inside the test application, the start-up a device process performs before App runs. It
 * drops cached Firebase apps, creates each manifest provider in descending initOrder, and only
 * then hands over to App.onCreate, so App starts with the providers' side effects already in
 * place.
 */
package com.quarolor.answer;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import com.google.firebase.FirebaseApp;
import com.quarolor.answer.app.App;
import java.util.Arrays;
import java.util.Comparator;
import org.robolectric.Robolectric;

/**
 * The manifest's App as a phone's process starts it (every test's application, robolectric.properties): a fresh
 * process holds no Firebase app of an earlier test, and the system installs the manifest's content providers
 * (Firebase's init provider among them), highest initOrder first, before App.onCreate. Robolectric leaves that
 * step out.
 */
public class ProcessApp extends App {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                // Sorts by descending initOrder, so a provider with initOrder 100 is created
                // before one with 0. Ties keep their manifest order, because Arrays.sort on
                // objects is stable.
                Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
                for (ProviderInfo provider : providers) {
                    Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A provider class missing from the classpath, or an unknown package, fails at once
            // instead of letting App start half set up.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
