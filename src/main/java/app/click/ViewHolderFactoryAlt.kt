package app.click

/** Item-type function of an ItemAdapter interface pool: every model of the type gets the view type [value]. */
class ViewHolderFactoryAlt(private val value: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(model: Any?, position: Any?): Any? = value
}
