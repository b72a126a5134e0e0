/*
 * Launches the app the way a user would, then dumps what is on the first screen it settles on:
 * each visible text to stdout, and the decor view drawn into a PNG. It ends by asserting that a
 * fresh install lands in MainActivity showing the welcome log-in text.
 */
package com.quarolor.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import app.devices.dashboard.Screens;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import com.quarolor.answer.presentation.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part (HostApp: the backend stand-in and the app's environment setting pointed at it)
 * and no more. Robolectric creates the Application, this
 * launches the manifest's launcher activity, follows the activities it hands over to, then prints the
 * texts of the visible views and writes a PNG of the screen to target/start.png.
 * Run it alone with: mvn -B -ntp test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp.class)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // launchApp follows the app's own activity handoffs, so activity is the last screen
        // reached, not necessarily the launcher.
        Activity activity = HostApp.launchApp();
        View root = activity.getWindow().getDecorView();
        List<String> texts = Screens.texts(root);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Math.max keeps each dimension at least 1, because createBitmap rejects a zero width or
        // height from a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, draw renders real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // try-with-resources closes the stream even if compress fails, so the file handle is not
        // leaked.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        // A fresh install lands on the welcome screen, inside MainActivity.
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(texts.contains(app.getString(R.string.welcome_log_in)));
    }
}
