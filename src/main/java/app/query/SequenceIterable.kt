/*
 * Exposes a kotlin.text.b_2 as an Iterable through kotlin.text.b_2.a.
 */
package app.query

class SequenceIterable(val sequence: kotlin.text.b_2) : Iterable<Any> {
    override fun iterator(): Iterator<Any> {
       return  kotlin.text.b_2.a(this.sequence)
    }
}
