/*
 * Captures one MenuItem for a sheet row. The icon and title are read once, at construction. The
 * visibility flags and image settings keep their defaults of false or 0 until someone sets them.
 */
package com.ga.editor.basecommon.bottom.adapter;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class BottomSheetMenuItem implements BottomSheetItem {
    public final MenuItem menuItem;
    public final Drawable icon;
    public String title;
    public final int textColor;
    public boolean frameVisible;
    public boolean badgeVisible = false;
    public int iconResId;
    public int iconWidth;
    public int iconHeight;


    /**
     * i is the title colour, where 0 keeps the layout's default. The menu item needs a non-null
     * title, since toString is called on it.
     */
    public BottomSheetMenuItem(int i, MenuItem menuItem) {
        this.menuItem = menuItem;
        icon = menuItem.getIcon();
        menuItem.getItemId();
        title = menuItem.getTitle().toString();
        textColor = i;
    }

    @Override
    public final String getTitle() {
        return title;
    }

}
