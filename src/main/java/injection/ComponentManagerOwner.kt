package injection

/** An object that owns the component injecting its fields; the editor's activities build theirs by hand. */
interface ComponentManagerOwner {
    fun generatedComponent(): Any
}
