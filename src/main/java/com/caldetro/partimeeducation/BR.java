/*
 * Holds the single binding-variable id `_all`, whose value is 0.
 */
package com.caldetro.partimeeducation;

public class BR {
  public static final int _all = 0;
}
