package recreate

/**
 * A screen that can be told to finish instead of rebuilding itself when the system recreates it.
 */
interface RecreateAware {
    fun setRecreateNeedFinish(needFinish: Boolean)
}
