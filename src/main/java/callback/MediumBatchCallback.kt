package callback

import com.selvovan.room.bean.Medium

/** Takes a long list of media one batch at a time (PrivateDataUtil cuts it into chunks of at most 500). */
fun interface MediumBatchCallback {
    fun onBatch(batch: List<Medium>)
}
