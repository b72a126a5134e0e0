/*
 * Drives a ZoomableTextureView laid out at 1000×600 with synthetic touch events under Robolectric
 * and reads back the matrix from getTransform. Each test starts from the fresh view built in
 * layOut, and touch stamps every event from one shared clock so event times keep rising. doubleTap
 * sends two taps at (500, 300), the view's centre, and the assertions compare the matrix's scale
 * and translation with a 1.42× zoom about that point.
 */
package com.quarolor.nativestreaming.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Zoom: a double tap zooms the live video 1.42x about its centre and back; panning stays inside the picture. */
@RunWith(RobolectricTestRunner.class)
public class ZoomableTextureViewTest {

    private ZoomableTextureView view;
    /**
     * Event time shared by every synthetic event; it only ever moves forward, by touch and by the
     * tests themselves.
     */
    private long time;

    @Before
    public void layOut() {
        view = new ZoomableTextureView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 1000, 600);
        time = SystemClock.uptimeMillis();
    }

    private void touch(int action, float x, float y) {
        // Each event is stamped 50 ms after the one before, so the four events of doubleTap span
        // 150 ms from the first down to the last up.
        time += 50;
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returned to the pool once dispatched, because obtain hands out pooled events.
        event.recycle();
    }

    private void doubleTap() {
        touch(MotionEvent.ACTION_DOWN, 500, 300);
        touch(MotionEvent.ACTION_UP, 500, 300);
        touch(MotionEvent.ACTION_DOWN, 500, 300);
        touch(MotionEvent.ACTION_UP, 500, 300);
    }

    private float[] transform() {
        float[] values = new float[9];
        view.getTransform(new Matrix()).getValues(values);
        return values;
    }

    @Test
    public void doubleTapZoomsAboutTheCentreAndASecondOneResets() {
        doubleTap();
        float[] zoomed = transform();
        assertEquals(1.42f, zoomed[Matrix.MSCALE_X], 1e-4);
        assertEquals(1.42f, zoomed[Matrix.MSCALE_Y], 1e-4);
        // Scaling by s about (500, 300) maps x to 500 + s(x − 500), so the x translation is 500 −
        // 500·1.42 = −210 and the y translation is 300 − 426 = −126.
        assertEquals(500 - 500 * 1.42f, zoomed[Matrix.MTRANS_X], 1e-2);
        assertEquals(300 - 300 * 1.42f, zoomed[Matrix.MTRANS_Y], 1e-2);

        // Moves the clock 1 s ahead so the second double tap starts well apart from the first
        // gesture.
        time += 1000;
        doubleTap();
        assertEquals(1f, transform()[Matrix.MSCALE_X], 1e-4);
        assertEquals(0f, transform()[Matrix.MTRANS_X], 1e-4);
    }

    @Test
    public void panningStopsAtTheEdgesOfTheZoomedPicture() {
        doubleTap();
        touch(MotionEvent.ACTION_DOWN, 500, 300);
        // A drag of +2000 px would push the picture's left edge into the view; the translation
        // stops at 0 instead.
        touch(MotionEvent.ACTION_MOVE, 2500, 300);
        assertEquals("cannot pan past the left edge", 0f, transform()[Matrix.MTRANS_X], 1e-2);
        touch(MotionEvent.ACTION_MOVE, -2500, 300);
        // The zoomed picture is 1000·1.42 = 1420 px wide, so the furthest left it can go is −(1420
        // − 1000) = −420.
        assertEquals("cannot pan past the right edge", -(1000 * 1.42f - 1000), transform()[Matrix.MTRANS_X], 1e-2);
        touch(MotionEvent.ACTION_UP, -2500, 300);
    }
}
