/*
 * Section header row holding a title and a text colour, 0 meaning default.
 */
package com.ga.editor.basecommon.bottom.adapter;

class BottomSheetHeader implements BottomSheetItem {
    public String title;
    public int textColor;

    @Override
    public final String getTitle() {
        return title;
    }
}
