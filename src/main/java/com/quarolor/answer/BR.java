/*
 * Ids run consecutively from 0, and each variable name needs its own value, since setVariable
 * tells variables apart only by this number.
 */
package com.quarolor.answer;

/**
 * Binding variable ids, as the data-binding compiler generates them: the ids the app's bindings
 * handle in setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int device = 1;

  public static final int footer = 2;

  public static final int general = 3;

  public static final int header = 4;

  public static final int viewModel = 5;
}
