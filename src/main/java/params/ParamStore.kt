package params

/** Parameters reported with the feedback mail. */
object ParamStore {
    @JvmField
    val params = HashMap<String, String>()
}
