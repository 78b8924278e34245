/*
 * Schedules and runs a one-time job that calls UpdateMediaMetaInfoUseCase.updateMediaMetaInfo.
 * enqueue accepts any Context and registers the request as unique work with REPLACE, which cancels
 * any earlier pending or running instance. If an Exception is thrown, doWork returns retry instead
 * of failure, so WorkManager runs the job again after its backoff delay.
 */
package gallery.photogallery.pictures.vault.album.service

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import logging.logDebugTag
import logging.logErrorTagWithThrowable

class UpdateMediaMetaInfoWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object Scheduler {
        /**
         * Unlike in the other workers, TAG here is public, so code outside the companion can read
         * it.
         */
        val TAG: String = CommonHelper.decode("", "")

        fun enqueue(context: Context) {
            val request = OneTimeWorkRequestBuilder<UpdateMediaMetaInfoWorker>()
                .addTag(CommonHelper.decode("", ""))
                .build()
            WorkManager.getInstance(context).beginUniqueWork(
                CommonHelper.decode("", ""),
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
            CommonHelper.decode("", "").logDebugTag(CommonHelper.decode("", ""))
        }
    }

    override fun doWork(): Result {
        TAG.logDebugTag(CommonHelper.decode("", ""))
        // Only Exception subclasses are caught and turned into retry. Other throwables leave
        // doWork.
        return try {
            UpdateMediaMetaInfoUseCase.updateMediaMetaInfo()
            TAG.logDebugTag(CommonHelper.decode("", ""))
            Result.success()
        } catch (e: Exception) {
            TAG.logErrorTagWithThrowable(CommonHelper.decode("", ""), e)
            Result.retry()
        }
    }

    /**
     * Called when the job is cancelled, for example by a REPLACE enqueue. It only logs, so an
     * update already in progress is not interrupted.
     */
    override fun onStopped() {
        super.onStopped()
        TAG.logDebugTag(CommonHelper.decode("", ""))
    }
}
