package rxfunctions

/** RxJava's Consumer under the name the dispatchers use. */
typealias ValueConsumer<T> = io.reactivex.functions.Consumer<T>
