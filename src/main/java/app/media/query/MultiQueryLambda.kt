package app.media.query

/** Told how the WhatsApp-files warning was closed: true when the user goes on. */
fun interface MultiQueryLambda {
    fun invoke(result: Boolean)
}
