/*
 * Handles check-state changes from an ItemAdapter for either a color list or a subscription
 * product list, picked by which public constructor was used. Its arguments are the position, the
 * new checked flag and a third Boolean that is only cast. The color branch stores the flag on the
 * ColorModel and passes the color to the ColorView only when it is selected. The subscription
 * branch takes the first checked model as the chosen product and refreshes the button text.
 */
package app.sticker.overlay

import android.view.KeyEvent
import app.color.ColorModel
import base.UnitValue
import kotlin.Function3 as TernaryFunction
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import me.selnotec.imaging.view.ColorView
import adapter.ItemAdapter

/**
 * The private constructor ties kind to the host type, so kind 0 always has a ColorView host and
 * kind 1 a SubscriptionActivity.
 */
class SelectionHandler private constructor(val kind: Int, val state: ItemAdapter, val host: KeyEvent.Callback) :
    TernaryFunction<Any?, Any?, Any?, Any?> {

    constructor(host: SubscriptionActivity, state: ItemAdapter) : this(1, state, host)

    constructor(state: ItemAdapter, host: ColorView) : this(0, state, host)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val selectedIndex = p1 as Int
        p2 as Boolean
        when (kind) {
            0 -> {
                val selected = p2
                p3 as Boolean
                val item = state.getModel(selectedIndex) as ColorModel
                item.checked = selected
                // The row is redrawn on both check and uncheck, so its look follows item.checked.
                state.notifyItemChanged(selectedIndex)
                return if (selected) {
                    (host as ColorView).colorBlock.invoke(item.color)
                    UnitValue
                } else {
                    UnitValue
                }
            }

            else -> {
                p3 as Boolean
                val item =
                    state.checkedModels().first() as SubscriptionProductBean
                (host as SubscriptionActivity).selectedProduct = item
                host.updateButtonText()
                state.notifyItemChanged(selectedIndex)
                return UnitValue
            }
        }
    }
}
