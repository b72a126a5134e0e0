/*
 * A compound view with one check box per weekday column, where the columns start at a lazily
 * provided first day of the week. It translates between column positions and Calendar day
 * constants (1 = Sunday … 7 = Saturday) with a modulo-7 offset. The constructor labels each box
 * from the default locale's weekday names. describeSelectedDays turns the checked days into a
 * readable sentence. Code that changes the boxes, including restoring saved state, raises
 * updatingChecks around each change so those changes can be told apart from user taps.
 */
package com.quarolor.android.safe.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarolor.answer.R;
import app.calendar.FirstDayComparator;
import app.calendar.WeekendDays;
import app.picker.DayCheckBoxes;
import app.picker.DayCheckListener;
import app.picker.DayNamesProvider;
import app.picker.FirstDayOfWeekProvider;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public final class DayPicker extends ConstraintLayout {
  public static final int INITIAL_CHECKED = 0;

  /**
   * Created on first use by findViewCached; a failed lookup stores null, so that id is searched
   * again on the next call.
   */
  public HashMap viewCache;

  /**
   * The Kotlin lazy delegates compute their values once, on first access, and reuse them
   * afterwards; the first day of week therefore stays fixed for the life of the view.
   */
  public final Lazy dayViews$delegate = kotlin.LazyKt.lazy(new DayCheckBoxes(this));

  public final Lazy daysUtils$delegate = kotlin.LazyKt.lazy(new DayNamesProvider(this));

  public final Lazy firstDayOfWeek$delegate = kotlin.LazyKt.lazy(FirstDayOfWeekProvider.INSTANCE);

  public final LinkedHashSet<OnDayCheckedListener> listeners = new LinkedHashSet<>();

  // Set while the boxes are changed from code, so that listeners are not notified.
  public boolean updatingChecks;

  public DayPicker(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    ViewGroup.inflate(context, R.layout.view_day_picker, this);
    int[] array = com.quarolor.answer.R.styleable.DayPicker;
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, array, 0, 0);
    setIndicator(typedArray.getBoolean(R.styleable.DayPicker_safePickerIndicator, false));
    typedArray.recycle();
    // getWeekdays returns eight entries: index 0 is empty and indices 1 to 7 follow the Calendar
    // constants, so n can index it directly.
    String[] stringArray = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
    Iterator iterator = ((Iterable)getDayViews()).iterator();
    int counter = 0;
    while (true) {
      if (!iterator.hasNext())
        break; 
      Object object = iterator.next();
      int index = counter + 1;
      // counter only goes negative after int overflow; this is the indexed-loop guard.
      if (counter < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      // Calendar day constant (1 = Sunday) shown in this column.
      int n = ((counter + getFirstDayOfWeek() - 1) % 7 + 1);
      String str = stringArray[n];
      int empty;
      if (str.length() != 0) {
        empty = 0;
      } else {
        empty = 1;
      } 
      // The label needs the first character, so an empty day name ends construction with
      // NoSuchElementException.
      if (empty == 0) {
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox)object;
        // The box shows only the upper-cased initial, and the full day name becomes its content
        // description.
        appCompatCheckBox.setText(String.valueOf(Character.toUpperCase(str.charAt(0))));
        appCompatCheckBox.setContentDescription(stringArray[n]);
        appCompatCheckBox.setOnCheckedChangeListener(new DayCheckListener(n, this, stringArray));
        counter = index;
        continue;
      } 
      throw new NoSuchElementException("Char sequence is empty.");
    } 
    // The summary is built only outside the layout editor preview.
    if (!isInEditMode())
      setContentDescription(describeSelectedDays()); 
  }

  /**
   * Static bridge that lets the local class below reach the private method that calls the
   * superclass.
   */
  public static final void callSuperRestoreInstanceState(DayPicker picker, SparseArray array) {
    picker.superDispatchRestoreInstanceState(array);
  }

  @Override
  public void dispatchRestoreInstanceState(SparseArray<Parcelable> paramSparseArray) {
    // The flag is true while the superclass restores each box's saved checked state, so check
    // changes caused by the restore happen inside it.
    this.updatingChecks = true;
    final class RestoreStateAction extends Lambda<Unit> implements Function0<Unit> {
      RestoreStateAction() {
        super(0);
      }

      @Override
      public Unit invoke() {
        DayPicker.callSuperRestoreInstanceState(DayPicker.this, paramSparseArray);
        return Unit.INSTANCE;
      }
    }

    (new RestoreStateAction()).invoke();
    this.updatingChecks = false;
  }

  private void superDispatchRestoreInstanceState(SparseArray array) {
    super.dispatchRestoreInstanceState(array);
  }

  public View findViewCached(int paramInt) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<Object, Object>(); 
    View view1 = (View)this.viewCache.get(Integer.valueOf(paramInt));
    View view = view1;
    if (view1 == null) {
      view = findViewById(paramInt);
      this.viewCache.put(Integer.valueOf(paramInt), view);
    } 
    return view;
  }

  // Calendar day constants of the checked boxes, in column order.
  public final List<Integer> getAllChecked() {
    Iterable<AppCompatCheckBox> iterable = getDayViews();
    Collection<AppCompatCheckBox> collection = new ArrayList();
    Iterator<AppCompatCheckBox> iterator = iterable.iterator();
    while (true) {
      if (!iterator.hasNext())
        break; 
      AppCompatCheckBox appCompatCheckBox = iterator.next();
      if (appCompatCheckBox.isChecked())
        collection.add(appCompatCheckBox); 
    } 
    // Pre-sizes the list to the number of checked boxes.
    ArrayList<Integer> days = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(collection, 10));
    for (AppCompatCheckBox box : collection)
      days.add(Integer.valueOf((getDayViews().indexOf(box) + getFirstDayOfWeek() - 1) % 7 + 1));
    return days;
  }

  private final List<AppCompatCheckBox> getDayViews() {
    return (List<AppCompatCheckBox>)this.dayViews$delegate.getValue();
  }

  private final WeekendDays getDaysUtils() {
    return (WeekendDays)this.daysUtils$delegate.getValue();
  }

  private final int getFirstDayOfWeek() {
    return ((Number)this.firstDayOfWeek$delegate.getValue()).intValue();
  }

  public final void setIndicator(boolean paramBoolean) {
    Iterator<AppCompatCheckBox> iterator = getDayViews().iterator();
    while (iterator.hasNext())
      ((AppCompatCheckBox)iterator.next()).setEnabled(paramBoolean ^ true); 
  }

  // Maps a Calendar day constant to the position of its box.
  public static final int toColumnIndex(DayPicker paramDayPicker, int paramInt) {
    // With first day 2, day 1 (Sunday) gives -1 and wraps to column 6, and day 2 gives column 0.
    paramInt -= paramDayPicker.getFirstDayOfWeek();
    return (paramInt >= 0) ? paramInt : (paramInt + 7);
  }

  public static final List<AppCompatCheckBox> dayViewsOf(DayPicker picker) {
    return picker.getDayViews();
  }

  public final String formatSelectedTemplate(int paramInt) {
    String str = getResources().getString(R.string.safe_picker_template_selected, new Object[] { getResources().getString(paramInt) });
    return str;
  }

  /**
   * The cases are checked in order: none, all seven, exactly the weekend set, exactly the other
   * days, and otherwise a list of day names. The set comparisons ignore the order of the checked
   * days.
   */
  public final String describeSelectedDays() {
    List<Integer> allChecked = getAllChecked();
    if (allChecked.isEmpty())
      return formatSelectedTemplate(R.string.safe_picker_no_days);
    if (allChecked.size() == 7)
      return formatSelectedTemplate(R.string.safe_picker_all_days);
    if (Intrinsics.areEqual(CollectionsKt.toSet(allChecked), getDaysUtils().getWeekendDays()))
      return formatSelectedTemplate(R.string.safe_picker_weekends);
    Set<Integer> checkedSet = CollectionsKt.toSet(allChecked);
    WeekendDays daysUtils = getDaysUtils();
    Objects.requireNonNull(daysUtils);
    // 1 to 7 are the Calendar day constants.
    IntRange allDays = new IntRange(1, 7);
    Set<Integer> weekendDays = daysUtils.getWeekendDays();
    // All days except the weekend.
    Collection<Integer> workDays = CollectionsKt.toMutableSet(allDays);
    workDays.removeAll(weekendDays);
    if (Intrinsics.areEqual(checkedSet, CollectionsKt.toSet(workDays)))
      return formatSelectedTemplate(R.string.safe_picker_weekdays);
    StringBuilder builder = new StringBuilder();
    WeekendDays localeDaysUtils = getDaysUtils();
    Objects.requireNonNull(localeDaysUtils);
    // Names are ordered by the first day of the locale's Calendar, which can differ from the first
    // day used to place the columns.
    Calendar calendar = Calendar.getInstance(localeDaysUtils.getCurrentLocale(localeDaysUtils.resources));
    int firstDayOfWeek = calendar.getFirstDayOfWeek();
    Iterator<Integer> iterator = CollectionsKt.sortedWith(allChecked, new FirstDayComparator<>(firstDayOfWeek)).iterator();
    int counter = 0;
    while (iterator.hasNext()) {
      Integer next = iterator.next();
      int index = counter + 1;
      if (counter < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      int day = next.intValue();
      WeekendDays symbolsDaysUtils = getDaysUtils();
      // The symbols are created once, on the WeekendDays object, and reused for every later day
      // and call.
      DateFormatSymbols symbols = symbolsDaysUtils.symbolsInstance;
      if (symbols == null) {
        symbols = DateFormatSymbols.getInstance(symbolsDaysUtils.getCurrentLocale(symbolsDaysUtils.resources));
        symbolsDaysUtils.symbolsInstance = symbols;
      }
      String[] weekdays = symbols.getWeekdays();
      builder.append(weekdays[day]);
      // The sorted list has the same size as allChecked, so a space follows every name except the
      // last; with three days, the separators come after counters 0 and 1.
      if (counter != CollectionsKt.getLastIndex(allChecked))
        builder.append(" ");
      counter = index;
    }
    String daysString = builder.toString();
    String str = getResources().getString(R.string.safe_picker_template_selected, daysString);
    return str;
  }

  /**
   * Clears every box, then checks the single box for the given day. The day must be 1 to 7 so that
   * its column falls in 0 to 6.
   */
  public final void setChecked(int paramInt) {
    this.updatingChecks = true;
    Iterator<AppCompatCheckBox> iterator = dayViewsOf(this).iterator();
    while (iterator.hasNext())
      ((AppCompatCheckBox)iterator.next()).setChecked(false); 
    this.updatingChecks = false;
    this.updatingChecks = true;
    paramInt = toColumnIndex(this, paramInt);
    ((AppCompatCheckBox)dayViewsOf(this).get(paramInt)).setChecked(true);
    this.updatingChecks = false;
  }

  /**
   * Every box is cleared first, so an empty collection leaves nothing checked. A repeated day only
   * checks the same box again.
   */
  public final void setChecked(Collection<Integer> days) {
    this.updatingChecks = true;
    Iterator<AppCompatCheckBox> iterator = getDayViews().iterator();
    while (iterator.hasNext())
      iterator.next().setChecked(false);
    this.updatingChecks = false;
    Iterator<Integer> dayIterator = days.iterator();
    while (dayIterator.hasNext()) {
      int day = ((Number)dayIterator.next()).intValue();
      this.updatingChecks = true;
      // Same wrap as toColumnIndex: with first day 2, day 1 gives -1 + 7 = 6.
      int column = day - getFirstDayOfWeek();
      if (column < 0)
        column += 7;
      ((AppCompatCheckBox)getDayViews().get(column)).setChecked(true);
      this.updatingChecks = false;
    }
  }

  public interface OnDayCheckedListener {
    void onDayCheckedChanged(DayPicker picker, int day, boolean checked);
  }
}
