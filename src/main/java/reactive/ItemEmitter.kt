package reactive

/** RxJava's typed ObservableEmitter, under the name the dispatchers' typed sources take. */
typealias ItemEmitter<T> = io.reactivex.ObservableEmitter<T>
