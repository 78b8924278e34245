package callback

/** Takes a long list one batch at a time (PrivateDataUtil cuts paths into chunks of at most 900). */
fun interface ArrangeListCallback {
    fun onBatch(list: List<*>)
}
