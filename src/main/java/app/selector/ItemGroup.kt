/*
 * Keeps the aggregate selection of an expandable group of FilterState children: selectedState and
 * a selectedSize total taken from getSize. addItem registers children. selectAll and
 * setItemSelected change checks while keeping selectedSize in step, and setItemSelected then calls
 * updateState to recompute the aggregate from the children.
 */
package app.selector

import expandable.ExpandableItem

class ItemGroup constructor(val path: String, val sizeLimit: Int, val sortable: Boolean, val singleSelect: Boolean) : ExpandableItem<FilterState>(path) {

    var selectedState = 0
    var selectedSize: Long = 0
    var allSelected: Boolean = false
    /** Every scanner of the group has finished. */
    var done: Boolean = false
    var label: String? = null
    var isFooter: Boolean = false

    fun addItem(sizeSelector: FilterState) {
        // Only a checked, non-deletable child adds to selectedSize when it is registered.
        if (!sizeSelector.isDeletable() && sizeSelector.getCheckedState() == 1) {
            selectedSize += sizeSelector.getSize()
        }
        sizeSelector.setParent(this)
        children.add(sizeSelector)
    }

    fun selectAll(selected: Boolean) {
        var selectedTotal: Long = 0
        for (item in children) {
            if (item is JunkFolder) {
                for (file in item.children) {
                    file.setChecked(if (selected) 1 else 0)
                }
                item.setChecked(if (selected) 1 else 0)
                // Counts the folder's getTotalSize instead of summing its files.
                selectedTotal += item.getTotalSize()
            } else {
                item.setChecked(if (selected) 1 else 0)
                selectedTotal += item.getSize()
            }
        }
        selectedSize = if (selected) selectedTotal else 0
        // Set even for singleSelect groups, which updateState otherwise leaves untouched.
        selectedState = if (selected) 1 else 0
    }

    fun setItemSelected(fileItem: FilterState, selected: Boolean) {
        // Returning early when the state already matches keeps selectedSize from counting a child
        // twice.
        if (fileItem.getCheckedState() == 1 == selected) {
            return
        }
        fileItem.setChecked(if (selected) 1 else 0)
        if (selected) {
            selectedSize += fileItem.getSize()
        } else {
            selectedSize -= fileItem.getSize()
        }
        this.updateState()
    }

    // 0 = none selected, 1 = all selected, 2 = mixed
    fun updateState() {
        if (!singleSelect) {
            var state = -1
            for (item in children) {
                if (item.isDeletable()) {
                    // Deletable children are cast to JunkFolder, and their files' checked flags
                    // decide instead of the folder's own state.
                    for (file in (item as JunkFolder).children) {
                        val v = if (file.checked) 1 else 0
                        if (state < 0) {
                            state = v
                        } else if (state != v || state == 2) {
                            state = 2
                            break
                        }
                    }
                } else {
                    val v = item.getCheckedState()
                    if (state < 0) {
                        state = v
                    } else if (state != v || state == 2) {
                        state = 2
                        break
                    }
                }
            }
            this.selectedState = state
        }
    }
}
