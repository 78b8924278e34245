/*
 * Schedules and runs a one-time job that processes media data through MediumDataProcessor unless
 * the data is already marked as processed. enqueue uses unique work with REPLACE, so enqueuing
 * again cancels any pending or running instance and queues a new one. doWork returns success both
 * when processing is skipped and when it completes. It returns failure on any Exception, and
 * WorkManager does not retry that.
 */
package gallery.photogallery.pictures.vault.album.service

import android.app.Application
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import logging.logDebugTag
import logging.logErrorTagWithThrowable
import logging.logInfoTag

class ProcessDataWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object Scheduler {
        private val TAG: String = CommonHelper.decode("", "")

        fun enqueue(application: Application) {
            val request = OneTimeWorkRequest.Builder(ProcessDataWorker::class.java)
                .addTag(CommonHelper.decode("", ""))
                .build()
            WorkManager.getInstance(application).beginUniqueWork(
                CommonHelper.decode("", ""),
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
            CommonHelper.decode("", "").logDebugTag(CommonHelper.decode("", ""))
        }
    }

    override fun doWork(): Result {
        try {
            TAG.logInfoTag(CommonHelper.decode("", ""))
            // This check runs on every run, so a repeated enqueue after processing is done costs
            // only the check.
            if (MediumDataProcessor.isDataProcessed()) {
                TAG.logInfoTag(CommonHelper.decode("", ""))
                return Result.success()
            }
            // The application context is passed on, so the processor holds nothing tied to this
            // worker's lifetime.
            MediumDataProcessor.processData(applicationContext)
            TAG.logInfoTag(CommonHelper.decode("", ""))
            return Result.success()
        } catch (exception: Exception) {
            TAG.logErrorTagWithThrowable(CommonHelper.decode("", ""), exception)
            return Result.failure()
        }
    }

    /**
     * Runs on cancellation, including replacement by a new enqueue. It only logs, and doWork does
     * not check isStopped.
     */
    override fun onStopped() {
        super.onStopped()
        TAG.logInfoTag(CommonHelper.decode("", ""))
    }
}
