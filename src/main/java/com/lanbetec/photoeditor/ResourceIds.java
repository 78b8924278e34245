/*
 * Holds two public static int arrays of fixed values; the class has no behavior of its own.
 */
package com.lanbetec.photoeditor;

public final class ResourceIds {

  public static final int[] attrIds = {
     2130968953,
     2130968955,
     2130968956,
     2130968957,
     2130970023,
     2130970024,
  };
  public static final int[] extraAttrIds = {
     2130968954,
  };
}
