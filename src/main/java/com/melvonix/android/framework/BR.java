/*
 * Assigns each bindable property name a distinct int id, numbered 0 to 18 in declaration order, so
 * that binding code can name a changed property by number instead of by string.
 */
package com.melvonix.android.framework;

public class BR {
  /**
   * Id 0 is the only id that DataBinderMapperImpl in this package turns back into a name.
   */
  public static final int _all = 0;

  public static final int openingHour = 1;

  public static final int product = 2;

  public static final int agreement = 3;

  public static final int part = 4;

  public static final int errorCode = 5;

  public static final int katoMeasurement = 6;

  public static final int manual = 7;

  public static final int productManual = 8;

  public static final int guideStep = 9;

  public static final int walkthroughItem = 10;

  public static final int imageFile = 11;

  public static final int placeholderResource = 12;

  public static final int faq = 13;

  public static final int report = 14;

  public static final int optionCodePair = 15;

  public static final int serviceCenter = 16;

  public static final int productType = 17;

  public static final int guide = 18;
}
