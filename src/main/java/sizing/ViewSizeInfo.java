package sizing;

import layout.LayoutSpec;

import android.util.Size;

public class ViewSizeInfo extends DownloadEvents {
    public Size baseSize;
    public int baseHeight;
    public int baseWidth;
    public LayoutSpec layoutParams;
    public Size currentSize;
}
