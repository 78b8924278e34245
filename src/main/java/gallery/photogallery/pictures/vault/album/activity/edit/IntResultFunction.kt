/*
 * Two-argument function that checks its arguments and returns the fixed Int it was built with.
 * Every kind, 0 through 9 and any other, runs the same steps: cast the second argument to Number,
 * pass both arguments to CallbackDispatcher.checkParameter, and return value. So type never
 * changes the result. EditorBinderInitializer builds it with kind 0 as the interface registration
 * for EditStepBean, tying it to the generated view id.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher

class IntResultFunction(
    private val value: Int,
    private val type: Int
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (type) {
            0 -> {
                // Throws when the second argument is null or not a Number, before the check runs.
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                // Returns the id given at construction; built with view id 42, every call yields
                // 42.
                return value
            }

            1 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            2 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            3 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            4 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            5 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            6 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            7 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            8 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            9 -> {
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }

            else -> {
                // Kinds outside 0 to 9 behave exactly like the numbered ones.
                p2 as Number
                CallbackDispatcher.checkParameter(p2, "", "", p1)
                return value
            }
        }
    }
}
