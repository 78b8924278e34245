package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** RxJava's io() scheduler under the names callers use; the object itself schedules there too. */
object IoScheduler : Scheduler() {
    override fun createWorker(): Worker = Schedulers.io().createWorker()

    @JvmField
    val IO: Scheduler = Schedulers.io()

    @JvmField
    val io: Scheduler = Schedulers.io()

    @JvmField
    val scheduler: Scheduler = Schedulers.io()

    @JvmField
    val instance: Scheduler = Schedulers.io()

    @JvmField
    val background: Scheduler = Schedulers.io()

    @JvmField
    val SCHEDULER: Scheduler = Schedulers.io()

    @JvmField
    val DEFAULT: Scheduler = Schedulers.io()
}
