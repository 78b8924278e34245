/*
 * Holds selection state for local adjustment: whether a shape is selected, its index, and how many
 * shapes exist.
 */
package com.lanbetec.photoeditor.adjust.localAdjust;

public final class LocalAdjustState {

    public boolean selected = false;
    public int selectedIndex;
    public int shapeCount = 0;

    public LocalAdjustState() {
    }

    public LocalAdjustState(int i) {
    }

    @Override
    public final LocalAdjustState clone() throws CloneNotSupportedException {
        // Copies the three fields into a new instance, so this method never actually throws
        // CloneNotSupportedException.
        LocalAdjustState item = new LocalAdjustState();
        item.selected = this.selected;
        item.selectedIndex = this.selectedIndex;
        item.shapeCount = this.shapeCount;
        return item;
    }
}
