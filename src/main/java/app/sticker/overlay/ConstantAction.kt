/*
 * Returns the value given at construction whatever the arguments, so one int, such as a generated
 * view type, answers a two-argument lookup. Before returning, every kind checks that the second
 * argument is a Number. Kinds 0, 1 and the fallback do this by casting and converting it. Kinds 2
 * to 8 cast it and pass it, together with the first argument, to DialogUtil.checkNotNullArg.
 */
package app.sticker.overlay

import kotlin.Function2 as BinaryFunction
import me.selnotec.imaging.utils.DialogUtil

class ConstantAction(
    val value: Int,
    val kind: Int
) : BinaryFunction<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // A null or non-numeric second argument throws here instead of returning value.
            0 -> {
                (p2 as Number).toInt()
                return value
            }

            1 -> {
                (p2 as Number).toInt()
                return value
            }

            2 -> {
                DialogUtil.checkNotNullArg(p2 as Number, "", "", p1)
                return value
            }

            3 -> {
                DialogUtil.checkNotNullArg(p2 as Number, "", "", p1)
                return value
            }

            4 -> {
                DialogUtil.checkNotNullArg(p2 as Number, "", "", p1)
                return value
            }

            5 -> {
                DialogUtil.checkNotNullArg(p2 as Number, "", "", p1)
                return value
            }

            6 -> {
                DialogUtil.checkNotNullArg(p2 as Number, "", "", p1)
                return value
            }

            7 -> {
                DialogUtil.checkNotNullArg(p2 as Number, "", "", p1)
                return value
            }

            8 -> {
                DialogUtil.checkNotNullArg(p2 as Number, "", "", p1)
                return value
            }

            else -> {
                (p2 as Number).toInt()
                return value
            }
        }
    }
}
