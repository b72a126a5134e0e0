/*
 * Opens MainActivity at once and closes itself, so the launcher entry never shows a screen of its
 * own.
 */
package com.quarolor.answer.presentation.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarolor.answer.presentation.main.MainActivity;

import dagger.android.AndroidInjection;

/**
 * Launcher screen: injected like every screen in AppComponent's map (its injector sets nothing),
 * then hands over to MainActivity and finishes.
 */
public final class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, the order dagger.android's AndroidInjection
        // expects in an activity.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
}
