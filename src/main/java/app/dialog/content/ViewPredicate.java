package app.dialog.content;

import android.os.Parcelable;
import android.view.View;

/**
 * Parcelable check that takes a View and returns true or false.
 */
public interface ViewPredicate extends Parcelable {
  boolean accept(View view);
}
