/*
 * Keeps started jobs in a synchronized list and checks the oldest one before each new job is added
 * and started.
 */
package com.renvalio.beautylib.utils

import kotlinx.coroutines.H_2
import kotlinx.coroutines.I_2
import java.util.Collections
import java.util.LinkedList

class JobQueue<T> {
    private val jobs: MutableList<H_2<T>> = Collections.synchronizedList(LinkedList<H_2<T>>())

    suspend fun enqueue(job: I_2) {
        try {
            // This applies only from five entries on: if F() is true the head is removed,
            // otherwise H() is called and the head stays, so the list can exceed five. Errors here
            // are printed, and the new job still starts.
            if (jobs.size >= 5 && jobs.size > 0) {
                val firstJob = jobs[0]
                if (firstJob.F()) {
                    jobs.remove(firstJob)
                } else {
                    firstJob.H()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        jobs.add(job)
        job.start()
    }
}
