/*
 * Holds an immutable item whose integer, string and boolean constructor arguments are each stored
 * under two field names, and renders some of them in toString.
 */
package Zd;

import A.CallbackAdapter;

import strings.StringBuilderHelper;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class ReportItem {
    public final int priority;

    public final boolean enabled;

    public final String label;

    /** As a list selection event: the item's position, its path and whether it is selected. */
    public final int position;
    public final String path;
    public final boolean selected;

    /**
     * Each argument feeds two fields: itemPriority sets priority and position, content sets label
     * and path, and crashed sets enabled and selected, so each pair always holds equal values.
     */
    public ReportItem(int itemPriority, String content, boolean crashed) {
        priority = itemPriority;
        enabled = crashed;
        label = content;
        position = itemPriority;
        path = content;
        selected = crashed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonHelper.decodeString("", ""));
        StringBuilderHelper.appendIntAndDecoded(builder, priority, "", "");
        return CallbackAdapter.appendAndBuild(
                builder.append(enabled).append(CommonHelper.decodeString("", "")), label, "'}");
    }
}
