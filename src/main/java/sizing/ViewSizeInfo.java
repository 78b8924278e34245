/*
 * Mutable holder for a view's base and current Size, its base width and height, and its layout
 * parameters; all fields start null or zero.
 */
package sizing;

import android.view.ViewGroup;
import android.util.Size;

public class ViewSizeInfo {
    public Size baseSize;
    public int baseHeight;
    public int baseWidth;
    public ViewGroup.LayoutParams layoutParams;
    public Size currentSize;
}
