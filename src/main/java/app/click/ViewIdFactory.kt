package app.click

/** Item-type function of an ItemAdapter type pool: every model of the class gets the view type [value]. */
class ViewIdFactory(private val value: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(model: Any?, position: Any?): Any? = value
}
