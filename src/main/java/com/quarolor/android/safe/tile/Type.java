/*
 * Two tile styles, each carrying a fixed integer value returned by getRaw.
 */
package com.quarolor.android.safe.tile;

public enum Type
{
  REGULAR(0),
  OUTLINE(1);
  
  private final int raw;
  
  private Type(int paramInt)
  {
    raw = paramInt;
  }
  
  public final int getRaw$tile_release()
  {
    return raw;
  }
}
