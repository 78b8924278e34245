package rx

/** The work behind an Observable (RxJava's ObservableOnSubscribe taking an Emitter), under the name the dispatchers use. */
typealias EmitterSource<T> = reactive.DataCallback
