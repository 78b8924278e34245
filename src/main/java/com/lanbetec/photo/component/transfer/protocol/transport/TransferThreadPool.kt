package com.lanbetec.photo.component.transfer.protocol.transport

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the transfer's socket tasks. The servers (connect, broadcast, heartbeat, data) each hold a
 * thread for as long as they listen, so the pool grows with the tasks it is given.
 */
class TransferThreadPool {
    val executor: ExecutorService = Executors.newCachedThreadPool()

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
