package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class LockFile(
    file: File?, name: String,
    val exclusive: Boolean
) {

    /**
     * The lock file. 文件锁
     */
    private val lockFile: File?

    /**
     * The lock. 锁对象
     */
    private val lock: Lock

    /**
     * The file channel to the file locked.
     */
    private var channel: FileChannel? = null

    init {
        //lock file
        lockFile = if (file == null) null else File(file, "$name.lck")
        //lock 获取锁 同一个锁，只会创建一次
        synchronized(locks) {
            // Locks are shared per name across all instances, so two LockFile objects with the
            // same name block each other within this process.
            lock = locks.getOrPut(
                name
            ) { ReentrantLock() }
        }
    }

    /**
     * Acquires the lock specified on instantiation.
     *
     * @param exclusive Whether to also lock the file.
     */
    fun acquire(exclusive: Boolean) {
        //lock
        lock.lock()
        // The in-process lock stays held even if the file lock below fails, so release() must
        // still be called.
        if (exclusive) {
            try {
                if (lockFile == null) {
                    throw IOException("No lock directory was provided.")
                }
                val parent = lockFile.parentFile
                parent?.mkdirs()
                //lock file
                val channel: FileChannel =
                    FileOutputStream(lockFile).channel
                try {
                    channel.lock()
                } catch (e: IOException) {
                    channel.close()
                    throw e
                }
                this.channel = channel
            } catch (ignored: IOException) {
                // Any IOException skips the file lock silently and leaves channel null, so
                // release() then only unlocks the in-process lock.
                channel = null
            }
        }
    }

    /**
     * Releases the lock specified on instantiation.
     */
    fun release() {
        try {
            if (channel != null) {
                channel!!.close()
            }
        } catch (ignored: IOException) {
        }
        // Runs even if closing the channel failed. Calling release() without a matching acquire()
        // makes ReentrantLock throw IllegalMonitorStateException.
        lock.unlock()
    }

    companion object {
        /**
         * The hash map of locks.
         */
        private val locks: HashMap<String, Lock> =
            HashMap<String, Lock>()
    }
}
