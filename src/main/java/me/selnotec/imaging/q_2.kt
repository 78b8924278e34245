package me.selnotec.imaging

/** The imaging module's event hook: the host app sets [a], the module's screens log through [a_2]. */
@Suppress("ClassName")
object q_2 {
    /** Logs (event, value); the editor sets it as it starts. */
    @JvmField
    var a: Function2<Any?, Any?, Any?>? = null

    @Suppress("ClassName")
    object a_2 {
        @JvmStatic
        fun b(event: String) {
            a?.invoke(event, "")
        }
    }
}
