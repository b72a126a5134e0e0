/*
 * A SeekBar-based slider that can split its bar into equal segments separated by gaps and can find
 * the segment boundary nearest to the current progress. The constructor reads the styled
 * attributes and then installs discreteListener as the SeekBar's own change listener. Listeners
 * set from outside are only kept in onSeekBarChangeListener. drawThumb paints the segments on each
 * side of the thumb position, and animateToValues runs the single lazily built ValueAnimator
 * through a list of values.
 */
package com.quarolor.android.safe.slider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import androidx.appcompat.content.res.AppCompatResources;

import com.quarolor.answer.R;

import app.ui.seekbar.AnimatorEndListener;
import app.ui.seekbar.SliderAttributes;
import app.ui.seekbar.SliderBase;
import app.ui.seekbar.SliderSeekListener;
import app.ui.seekbar.ThumbAnimatorFactory;

import app.util.StringHelper;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.util.Arrays;

public final class Slider
  extends SliderBase
{
  public boolean discreteStepsEnabled;
  public SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
  /**
   * -1 means no levels are set, so drawThumb paints one continuous bar; any other value gives
   * levelsCount - 1 segments.
   */
  public int levelsCount;
  /**
   * Gap in pixels between neighbouring segments, also used as the step between segment starts in
   * drawThumb.
   */
  public int spaceWidth;
  public final SliderSeekListener discreteListener;
  /**
   * Built by ThumbAnimatorFactory on first use through getAnimator, so one animator is reused by
   * every animateToValues call.
   */
  public final Lazy animator$delegate;
  
  public Slider(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
    levelsCount = -1;
    spaceWidth = getResources().getDimensionPixelSize(R.dimen.slider_space_width);
    discreteListener = new SliderSeekListener(this);
    animator$delegate = kotlin.LazyKt.lazy(new ThumbAnimatorFactory(this));
    setFocusable(true);
    if (paramAttributeSet != null)
    {
      TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, SliderAttributes.attrIds, 0, 0);
      // Every attribute falls back to the field's current value, so a missing attribute keeps the
      // default set above.
      setLevelsCount(localTypedArray.getInt(14, levelsCount));
      int j = localTypedArray.getInt(11, -1);
      // -1 means no default position was given
      setDefaultPosition(j != -1 ? Integer.valueOf(j) : null);
      setDiscreteStepsEnabled(localTypedArray.getBoolean(13, discreteStepsEnabled));
      setProgressColor(localTypedArray.getColor(15, getProgressColor()));
      setBackgroundProgressColor(localTypedArray.getColor(9, getBackgroundProgressColor()));
      spaceWidth = localTypedArray.getDimensionPixelSize(16, spaceWidth);
      setBarHeight(localTypedArray.getDimensionPixelSize(10, getBarHeight()));
      setDefaultStrokeHeight(localTypedArray.getDimensionPixelSize(12, getDefaultStrokeHeight()));
      // A thumb drawable from the attributes wins; otherwise R.drawable.slider_thumb is used.
      setThumbDrawable(localTypedArray.hasValue(17) ? localTypedArray.getDrawable(17) : AppCompatResources.getDrawable(getContext(), R.drawable.slider_thumb));
      localTypedArray.recycle();
    }
    // Goes through super because this class's own setOnSeekBarChangeListener only stores the
    // listener and would not register discreteListener with the SeekBar.
    super.setOnSeekBarChangeListener(discreteListener);
  }
  
  public static final ValueAnimator animateToValues(Slider paramSlider, int[] paramArrayOfInt, Function0 paramFunction0)
  {
    ValueAnimator localValueAnimator = paramSlider.getAnimator();
    // Listeners are removed before end() so the end callback of the previous run does not fire
    // when it is cut short.
    localValueAnimator.removeAllListeners();
    localValueAnimator.end();
    // The animator gets its own copy of the values, while the caller's array is passed to
    // AnimatorEndListener.
    localValueAnimator.setIntValues(Arrays.copyOf(paramArrayOfInt, paramArrayOfInt.length));
    localValueAnimator.addListener(new AnimatorEndListener(paramArrayOfInt, paramFunction0));
    localValueAnimator.start();
    return localValueAnimator;
  }
  
  public static final int nearestPosition(Slider paramSlider)
  {
    return paramSlider.getNearestPosition();
  }
  
  public final boolean getDiscreteStepsEnabled()
  {
    return discreteStepsEnabled;
  }
  
  public final int getLevelsCount()
  {
    return levelsCount;
  }
  
  public final int getSpaceWidth()
  {
    return spaceWidth;
  }
  
  public final void setDiscreteStepsEnabled(boolean paramBoolean)
  {
    if (paramBoolean != discreteStepsEnabled) {
      // The listener's stored progress is cleared only when the mode really changes; setting the
      // same value keeps it.
      discreteListener.lastProgress = null;
    }
    discreteStepsEnabled = paramBoolean;
  }
  
  public final void setLevelsCount(int paramInt)
  {
    levelsCount = paramInt;
    invalidate();
  }
  
  @Override
  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener paramOnSeekBarChangeListener)
  {
    // Only stored here; the SeekBar keeps discreteListener, installed by the constructor, as its
    // registered listener.
    onSeekBarChangeListener = paramOnSeekBarChangeListener;
  }
  
  public final void setSpaceWidth(int paramInt)
  {
    spaceWidth = paramInt;
  }
  
  // Rounds the current progress to the closer of the two surrounding step boundaries
  private final int getNearestPosition()
  {
    // Width of one step in progress units, e.g. min 0, max 100 and 5 levels give 25.
    float f = (float)(getMax() - getMin()) / (levelsCount - 1);
    // Lower boundary: the step index is truncated, so progress 60 gives index 2 and f1 = 50,
    // making f2 = 75.
    float f1 = getMin() + (int)((getProgress() - getMin()) / f) * f;
    float f2 = f + f1;
    float f3 = getProgress();
    // A tie goes to the lower boundary; with progress 60 the distances are 10 and 15, so 50 is
    // returned.
    if (f3 - f1 <= f2 - f3) {
      return kotlin.math.MathKt.roundToInt(f1);
    }
    return kotlin.math.MathKt.roundToInt(f2);
  }
  
  private final ValueAnimator getAnimator()
  {
    return (ValueAnimator)animator$delegate.getValue();
  }
  
  @Override
  public void drawThumb(Canvas paramCanvas, float paramFloat)
  {
    // Vertically centres the bar: view height 48 and bar height 8 give top 20 and bottom 28.
    float f1 = ((float)getHeight() - getBarHeight()) / 2;
    float f2 = f1 + getBarHeight();
    int j;
    if (levelsCount == -1) {
      j = 1;
    } else {
      j = levelsCount - 2 + 1;
    }
    // levelsCount 1, 0 or lower than -1 leaves no segment to draw, so the call only logs and
    // returns.
    if (j < 1)
    {
      Log.e("Slider", StringHelper.newBuilder("Invalid number of levels: ").append(levelsCount).toString());
      return;
    }
    int i = (j - 1) * spaceWidth;
    // Segment width is the bar width less all gaps, shared evenly: bar width 400, 4 segments and a
    // gap of 8 give (400 - 24) / 4 = 94.
    float f3 = (getBarWidth() - i) / j;
    int m = 0;
    // Segments start half a thumb width in from the left edge.
    float f4 = thumbHalfWidth();
    // Draw each level segment, filled up to the current position and background after it
    while (m < j)
    {
      // paramFloat is the x position that splits filled from unfilled; the filled part is clipped
      // at it, and a disabled slider fills with the background colour.
      if (f4 < paramFloat)
      {
        Paint localPaint = getPaint();
        int k;
        if (isEnabled()) {
          k = getProgressColor();
        } else {
          k = getBackgroundProgressColor();
        }
        localPaint.setColor(k);
        paramCanvas.drawRect(f4, f1, Math.min(f4 + f3, paramFloat), f2, getPaint());
      }
      // A segment that straddles paramFloat gets both rects, so it is split exactly at the thumb.
      if (f4 + f3 > paramFloat)
      {
        getPaint().setColor(getBackgroundProgressColor());
        paramCanvas.drawRect(Math.max(f4, paramFloat), f1, f4 + f3, f2, getPaint());
      }
      f4 += spaceWidth + f3;
      m += 1;
    }
  }
}
