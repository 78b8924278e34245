package app.query

/** The lazy sequences that the file walk and the sequence helpers hand out. */
typealias FileSequence<T> = Sequence<T>
