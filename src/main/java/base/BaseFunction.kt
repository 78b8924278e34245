package base

/** Kotlin's function supertype, as the functional.* interfaces name it. */
typealias BaseFunction<R> = kotlin.Function<R>
