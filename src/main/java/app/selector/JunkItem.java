/*
 * Holds one scan result's name, path, size, package, icon and parent row, plus a single int
 * selection state. getCheckedState, getState, setChecked(int) and setState all read or write that
 * same field, so the codes 0, 1 and 2 mean the same through each of them.
 */
package app.selector;

import android.graphics.drawable.Drawable;

import expandable.ExpandableChild;

/** A junk file or folder found by a scan; the constructor takes its first selection state. */
public class JunkItem implements FilterState {
    /**
     * Text fields start empty rather than null, so they can be read before any setter has run.
     */
    private String name = "";
    private String path = "";
    private long size;
    private int state;
    private String pkgName = "";
    private Drawable icon;
    private ExpandableChild<?> parent;

    public JunkItem(int state) {
        this.state = state;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    @Override public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    @Override public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    @Override public int getCheckedState() { return state; }

    @Override public void setChecked(int n) { state = n; }

    /**
     * Only state 1 counts here, so a partly selected folder (2) reads as false.
     */
    public boolean isChecked() { return state == 1; }

    /**
     * Maps true to 1 and false to 0, so it can never set the partial state.
     */
    public void setChecked(boolean checked) { state = checked ? 1 : 0; }

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

    @Override public String getPkgName() { return pkgName; }

    public void setPackageName(String pkgName) { this.pkgName = pkgName; }

    @Override public void setParent(ExpandableChild<?> parent) { this.parent = parent; }

    public ExpandableChild<?> getParent() { return parent; }

    @Override public boolean isDeletable() { return false; }

    @Override public Drawable getIcon() { return icon; }

    public void setIcon(Drawable icon) { this.icon = icon; }

    @Override public String name() { return name; }

    public long sortKey() { return size; }
}
