/*
 * Collects picture signatures and their detected labels, then writes them to the database in
 * batches. addLabels records a file's labels by path and calls flushPending once batchSize paths
 * have labels and pendingQueue has entries. flushPending copies the first two non-empty labels
 * onto each signature, clears both collections, inserts the signatures with a uid of 0 or more,
 * and then updates media rows in transactions. Nothing here adds to pendingQueue, and doneLatch is
 * counted down at the end of each flush.
 */
package app.signature

import android.content.Context
import android.database.SQLException
import app.dispatch.ShowListenerAdapter
import app.detect.ObjectCategory
import app.detect.PictureSignature
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import java.util.concurrent.CountDownLatch

class SignatureStoreProcessor(
    val batchSize: Int,
    val mContext: Context,
    @JvmField
    val database: ShowListenerAdapter,
) {
  val pendingQueue = ArrayList<PictureSignature>()
  val labels: MutableMap<String, List<ObjectCategory>> = mutableMapOf()

  fun flushPending() {
    val signaturesToInsert = ArrayList<PictureSignature>()
    for (signature in pendingQueue) {
      // Signatures with uid -3 are dropped from both the insert and the media update.
      if (signature.uid == -3L) {
        continue
      }

      if (signature.uid != -1L) {
        val labels = labels[signature.mediumPath]
        // A signature whose path has no labels, or only an empty list, is dropped from this flush
        // and, because the queue is cleared below, is not retried.
        if (labels.isNullOrEmpty()) {
          continue
        }
        // label 中去掉 Empty
        val allValidLabels = labels.filter { it != ObjectCategory.EMPTY }
        // 取出primary和secondary标签
        val primary = allValidLabels.firstOrNull() ?: ObjectCategory.EMPTY
        val secondary =
            if (allValidLabels.size > 1) allValidLabels[1] else ObjectCategory.EMPTY

        // 在原有的 PictureSignature 实例上更新标签信息
        val newSignature =
            signature.apply {
              this.primaryLabel = primary.name
              this.primaryLabelConfidence = primary.score
              this.secondaryLabel = secondary.name
              this.secondaryLabelConfidence = secondary.score
              // An UNSCORED primary clears allLabels and sets uid to -2, which keeps the signature
              // out of the insert but still passes it to the media update.
              this.allLabels = if (primary == ObjectCategory.UNSCORED) emptyList() else allValidLabels
              if (primary == ObjectCategory.UNSCORED) {
                this.uid = -2L
              }
            }
        signaturesToInsert.add(newSignature)
        continue
      } else {
        signaturesToInsert.add(signature)
        continue
      }
    }
    // The batch is taken: a later addLabels does not flush it again.
    pendingQueue.clear()
    labels.clear()

    // 批量插入数据库
    val insertableSignatures = signaturesToInsert.filter { it.uid > -1 }
    insertItems(mContext, insertableSignatures)

    if (PictureStoryManager.logEnabled) {
      // 记录每个图片的签名信息
      for(signature in insertableSignatures) {
        PictureStoryManager.logError(
          "ImageTag",
          "Signature: path = ${signature.mediumPath}, createTime = ${signature.createTime}," +
              "allObjects = ${signature.allObjects}, allLabels = ${signature.allLabels}",
        )
      }
    }
     val updated =
         try {
           updateMediaByTransaction(mContext, signaturesToInsert)
         } catch (e: SQLException) {
           PictureStoryManager.logThrowable("ImageProcess", "updateMediaByTransaction failed, maybe disk full", e)
           0
         }
    PictureStoryManager.logError(
      "ImageProcess",
      "on signature store process end, insert signature count = ${signaturesToInsert.size}" +
          ",update medium status count =${updated}",
    )

    signaturesToInsert.size.also { count ->
      doneLatch.countDown()
    }
  }

  /**
   * If the batch insert throws, it retries with only the signatures whose mediumId is returned by
   * filterExistingIds; a second failure is only logged.
   */
  private fun insertItems(context: Context, list: List<PictureSignature>) {
      try {
          database.getPictureLabelDao(context).insertAll(list)
      } catch (e: SQLException) {
        insertFallback(context, list)
      }
    }

  private fun insertFallback(context: Context, signaturesToInsert: List<PictureSignature>) {
      // 先过滤
      val requestIdList = mutableListOf<Long>()
      signaturesToInsert.forEach {
          val uid = it.mediumId
          requestIdList.add(uid)
      }
      val existedUidList = database.getImageDao(context).filterExistingIds(requestIdList)
      val existedPicSignature = mutableListOf<PictureSignature>()
      signaturesToInsert.forEach {
          if (existedUidList.contains(it.mediumId)) {
              existedPicSignature.add(it)
          }
      }

      try {
          database.getPictureLabelDao(context).insertAll(existedPicSignature)
      } catch (e: SQLException) {
          PictureStoryManager.logThrowable("ImageProcess", "insertFallback, insertItems failed", e)
      }
    }

  fun addLabels(filePath: String, labelList: List<ObjectCategory>) {
    labels[filePath] = labelList
    // 如果达到批次大小，进行数据库插入
    if (labels.size >= batchSize && pendingQueue.isNotEmpty()) {
      flushPending()
    }
  }
  /**
   * 批量更新媒体实体，返回更新的条目数
   */
    fun updateMediaByTransaction(context: Context, list: ArrayList<PictureSignature>): Int {
      // 只处理 mediumId 有效的签名
      val actualPictureSignatures = list.filter { it.mediumId > 0 }.toMutableList()

      // The first transaction returns an update count and a list that is then passed to
      // MediaPathUpdateTask. That second transaction runs only when the list is non-empty, and the
      // two counts are summed.
      val result =
          database.runInTransaction(
              context = context,
              task = MediaUpdateTask(this, 0, context, actualPictureSignatures),
          ) as Pair<Int, List<PictureSignature>>

      var pathUpdated = 0
      if (result.second.isNotEmpty()) {
        pathUpdated = database
            .runInTransaction(
                context = context,
                task = MediaPathUpdateTask(this, context, result.second),
            ) as Int
      }
      return result.first + pathUpdated
    }

  /**
   * It starts at 1, so waiters are released by the first completed flushPending, and later
   * countDown calls have no effect.
   */
  val doneLatch = CountDownLatch(1)
}
