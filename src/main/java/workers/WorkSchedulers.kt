package workers

/** RxJava's io() scheduler (schedulers.IoScheduler) as the importers of workers.WorkSchedulers name it. */
typealias WorkSchedulers = schedulers.IoScheduler
