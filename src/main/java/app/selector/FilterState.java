package app.selector;

import android.graphics.drawable.Drawable;

import expandable.ExpandableChild;

/** One selectable row of the junk list: a file, a folder of an app's cache, or one cache path. */
public interface FilterState {
    String getPath();

    /** 1 = selected, 0 = not, 2 = partly (folders). */
    int getCheckedState();

    long getSize();

    void setChecked(int n);

    String getPkgName();

    void setParent(ExpandableChild<?> parent);

    /** True for a folder whose children are deleted one by one. */
    boolean isDeletable();

    Drawable getIcon();

    String name();

    default boolean isFolder() {
        return isDeletable();
    }
}
