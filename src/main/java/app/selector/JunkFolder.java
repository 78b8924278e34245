/*
 * Groups an app's cache paths under one row that starts unselected and shows the app's icon. After
 * children change their checked flag, updateCheckState must be called to refresh the folder's
 * state. getTotalSize sums the children on each call instead of keeping a stored size.
 */
package app.selector;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import expandable.ExpandableChild;

/** An app's cache entry: its cache paths are the children, deleted one by one. */
public class JunkFolder extends JunkItem implements ExpandableChild<ItemWrapper> {
    private final PackageManager packageManager;
    private final List<ItemWrapper> children = new ArrayList<>();

    public JunkFolder(PackageManager packageManager, String appName) {
        super(0);
        this.packageManager = packageManager;
        setName(appName);
    }

    @Override public List<ItemWrapper> getChildren() { return children; }

    @Override public boolean isDeletable() { return true; }

    /** The folder's state from its children's: 0 none, 1 all, 2 some selected. */
    public void updateCheckState() {
        int checked = 0;
        for (ItemWrapper child : children) if (child.checked) checked++;
        // Example: 2 of 3 children checked gives 2, and 3 of 3 gives 1. An empty folder gives 0,
        // because the zero count is tested before the size comparison.
        setState(checked == 0 ? 0 : checked == children.size() ? 1 : 2);
    }

    public long getTotalSize() {
        long total = 0;
        for (ItemWrapper child : children) total += child.getSize();
        return total;
    }

    @Override public Drawable getIcon() {
        // The icon is looked up from the package name on first use and then kept. If the lookup
        // fails it stays null, so the next call tries again.
        if (super.getIcon() == null) {
            try {
                setIcon(packageManager.getApplicationIcon(getPkgName()));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return super.getIcon();
    }
}
