/*
 * Builds a new FunctionButton on the sticker's context on each call; both kinds produce the same
 * button, so kind has no effect on the result.
 */
package app.sticker.overlay

import kotlin.Function0 as NullaryFunction
import me.selnotec.imaging.view.FunctionButton
import me.selnotec.imaging.view.IMGTextSticker

class ButtonFactory(val sticker: IMGTextSticker, val kind: Int) : NullaryFunction<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val context = sticker.context
                return FunctionButton(context)
            }

            else -> {
                val context = sticker.context
                return FunctionButton(context)
            }
        }
    }
}
