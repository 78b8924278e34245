package reactive

import io.reactivex.Observable

/** Observable factories under the name the view models use. */
object Streams {
    @JvmStatic
    fun <T : Any> just(item: T): Observable<T> = Observable.just(item)
}
