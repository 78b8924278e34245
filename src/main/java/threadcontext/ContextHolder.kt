package threadcontext

import kotlinx.coroutines.Job

/** A job that only scopes a block of another coroutine: what is emitted inside it belongs to [parentJob]. */
interface ContextHolder {
    val parentJob: Job?
}
