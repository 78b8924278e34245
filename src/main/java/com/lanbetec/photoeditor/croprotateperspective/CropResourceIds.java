/*
 * Holds two public static int arrays of fixed values, seven and six entries long; the class has no
 * behavior of its own.
 */
package com.lanbetec.photoeditor.croprotateperspective;

public final class CropResourceIds {

  public static final int[] attrIds = {
     2130968959,
     2130968960,
     2130968961,
     2130968962,
     2130968963,
     2130968964,
     2130968965,
  };
  public static final int[] extraAttrIds = {
     2130969241,
     2130969242,
     2130969243,
     2130969244,
     2130969245,
     2130969246,
  };
}
