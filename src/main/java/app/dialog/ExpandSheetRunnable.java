/*
 * When run, reads the sheet's current height and makes it the bottom-sheet peek height, so a
 * collapsed sheet opens at its full laid-out height.
 */
package app.dialog;

import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandSheetRunnable implements java.lang.Runnable {
  public final FrameLayout sheet;

  public ExpandSheetRunnable(FrameLayout sheet) {
    this.sheet = sheet;
  }

  @Override public final void run() {
    FrameLayout sheet = this.sheet;
    BottomSheetBehavior.from(sheet).setPeekHeight(sheet.getHeight());
  }
}
