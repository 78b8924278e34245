/*
 * Common type for sheet rows; the adapter picks layouts by implementing class.
 */
package com.ga.editor.basecommon.bottom.adapter;

public interface BottomSheetItem {
    String getTitle();
}
