package injection

/** What the application's component gives a colour function view when it is made. */
interface FunctionViewEntryPoint {
    fun dependency(): Any?
}
