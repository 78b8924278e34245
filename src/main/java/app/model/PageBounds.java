/*
 * Mutable holder of four edge values, a width, a title and an int array, all public and starting
 * at zero or null.
 */
package app.model;

public final class PageBounds {

    public int bottom;
    public String title;
    public int top;
    public int left;
    public int right;
    public int width;
    public int[] bounds;
}
