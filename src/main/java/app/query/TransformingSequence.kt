/*
 * Lazily maps a FileSequence: each call to next pulls one source element and applies transformer
 * to it, so nothing is transformed ahead of use.
 */
package app.query

internal class TransformingSequence<T, R>(
    private val sequence: FileSequence<T>,
    private val transformer: (T) -> R
) : FileSequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next() = transformer(iterator.next())
    }
}
