package app.base;

/**
 * Static holder only, and the attrs array keeps its two ids in the order listed.
 */
public final class ThemeAttrs {

  // Theme attribute resource ids.
  public static final int[] attrs = new int[]{
      2130969532,
      2130969533
  };

}
