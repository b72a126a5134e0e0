/*
 * Holds two attribute ids in a fixed order: index 0 is safeZoomMaxScale and index 1 is
 * safeZoomMinScale.
 */
package app.resources;

public final class ResourceIds {
  public static final int[] attrIds = new int[]{com.quarolor.answer.R.attr.safeZoomMaxScale, com.quarolor.answer.R.attr.safeZoomMinScale};
}
