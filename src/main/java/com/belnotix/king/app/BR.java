/*
 * Holds one fixed int constant per property name, numbered from zero for _all upward.
 */
package com.belnotix.king.app;

public class BR {
  public static final int _all = 0;

  public static final int Offers = 1;

  public static final int handler = 2;

  public static final int image = 3;

  public static final int name = 4;

  public static final int team = 5;
}
