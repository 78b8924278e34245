package scheduling

/** RxJava's io() scheduler (schedulers.IoScheduler) as the importers of scheduling.SchedulerProvider name it. */
typealias SchedulerProvider = schedulers.IoScheduler
