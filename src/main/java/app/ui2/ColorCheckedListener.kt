/*
 * Copies a checked flag onto the ColorModel at an adapter position and redraws that row. The third
 * flag is ignored.
 */
package app.ui2

import app.color.ColorModel
import adapter.ItemAdapter

class ColorCheckedListener(val adapter: ItemAdapter
) : (Int, Boolean, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean, p3: Boolean) {
        val model = adapter.getItem(p1) as ColorModel
        model.isChecked = p2
        adapter.notifyItemChanged(p1)
    }
}
