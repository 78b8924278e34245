/*
 * Plain holder of mutable crop edges, translation offsets and size limits, with max sizes
 * defaulting to 100 and initial sizes to 50.
 */
package com.lanbetec.photoeditor.cutout;

public final class CropState {
    public float cropBottom;

    public float cropLeft;
    public float cropRight;
    public float cropTop;


    public float translateX = 0f;
    public float translateY = 0f;

    public int maxWidth = 100;
    public int maxHeight = 100;
    public int initialWidth = 50;

    public int initialHeight = 50;
}
