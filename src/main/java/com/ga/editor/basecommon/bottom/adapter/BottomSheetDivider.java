/*
 * Marker row the adapter renders with the divider layout; it carries no data.
 */
package com.ga.editor.basecommon.bottom.adapter;

class BottomSheetDivider implements BottomSheetItem {
    @Override
    public final String getTitle() {
        return "";
    }

}
