/*
 * Base activity that stores the wall-clock time whenever onCreate runs. The entry goes into a
 * shared start-time map, keyed by the concrete subclass name.
 */
package app.ui;

import android.app.Application;
import android.os.Bundle;

import com.quarolor.answer.app.log.StartTimeAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public abstract class TimedActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        Application application = StartTimeAnalytics.app;
        Intrinsics.checkNotNullParameter(this, "activity");
        Map<String, Long> map = StartTimeAnalytics.eventStartMillis;
        String name = getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "activity::class.java.name");
        // The time is recorded before super.onCreate, so framework setup counts toward the
        // measured time. A recreated activity overwrites its earlier entry.
        map.put(name, Long.valueOf(System.currentTimeMillis()));
        super.onCreate(bundle);
    }
}
