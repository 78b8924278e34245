package com.lanbetec.photo.component.artificial.story.process.processor

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.util.Size
import app.dispatch.ShowListenerAdapter
import app.channel.Channel
import channel.ChannelCallback
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.work.ObjectModelProvider
import com.lanbetec.photo.component.artificial.story.work.PictureStoryWorker
import com.google.android.gms.common.internal.Preconditions
import app.detect2.ObjectDetector2 as ObjectProcessor
import app.detect2.DetectTask
import gallery.photogallery.pictures.vault.album.utils.DeviceIdUtil
import labelfallback.NoOpProcessor
import app.imageproc.ScalingImageProcessor as ImageLabelerProcessor
import app.imageproc.ImageProcessingTask
import app.imageproc.ImageProcessor
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions as LabelOptions
import app.detect.DetectMetadata
import app.detect.DetectMetadata as MediaItem
import app.detect.ObjectCategory
import app.detect.PictureSignature
import app.detect3.MediaPipeDetector
import app.detect3.NoOpDetector
import app.signature.SignatureStoreProcessor
import prefs.PreferenceStore
import app.util4.RemoteConfig
import core.threads.ProcessThreadFactory
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue

/**
 * Core processor for the picture detection module.
 *
 * It decodes undetected pictures in batches, runs object and label detection on them
 * and hands the results to the persistence processor.
 */
class PictureDetectProcessor(
	val worker: PictureStoryWorker,
	val modelProvider: ObjectModelProvider,
	val mediaRepository: ShowListenerAdapter,
	val requiredMemory: Long, val callback: ChannelCallback?
): Channel {

	@Volatile
	var waitingForLabelModule = false

	val context: Context = worker.applicationContext
	val detectStatus = ProcessorDetectStatus

	/**
	 * Base for getTargetSize. Its width is also passed to the object detector.
	 */
	val maxDecodeSize = Size(2048, 2048)
	val labelSize = Size(1024, 768)
	/**
	 * -1 means the device level has not been queried yet. getTargetSize caches it on first use.
	 */
	var performanceLevel = -1

	// Defines the executors used for the various tasks.
	val executors = run {
		// Single thread for persisting data to the database.
		val persistExecutor = ProcessThreadFactory.ThreadPoolFactory.newPool(1, "PersistExecutor")
		// Single thread for running the object detector.
		val objectExecutor = ProcessThreadFactory.ThreadPoolFactory.newPool(1, "ObjectDetector")
		// Single thread for running the label detector.
		val labelExecutor = ProcessThreadFactory.ThreadPoolFactory.newPool(1, "LabelDetector")
		// A pool of two threads to decode bitmaps in parallel.
		val decodeExecutor = ProcessThreadFactory.ThreadPoolFactory.newPool(2, "DecodeExecutor")
		
		// Object, label and persist work each get one thread, so each detector runs its images one
		// after another. Decoding gets two threads.
		DetectExecutors(
			decodeExecutor = decodeExecutor, objectExecutor = objectExecutor,
			labelExecutor = labelExecutor, persistExecutor = persistExecutor
		)
	}

	/**
	 * Flag to determine if the label (image classification) module should be skipped.
	 * Read from the worker's input data.
	 */
	val labelModuleDisabled = worker.inputData.getBoolean(PictureDetectProcessor.KEY_LABEL_MODULE_DISABLED, false)

	/**
	 * Flag to determine if the object detection module should be skipped.
	 * Read from the worker's input data.
	 */
	@JvmField
	val objectModuleDisabled = worker.inputData.getBoolean(PictureDetectProcessor.KEY_OBJECT_MODULE_DISABLED, false)

	init {
		PictureStoryManager.logError("pictureDetect",
			"init detect processor,mLabelDisabled = $labelModuleDisabled, mObjectDisabled = $objectModuleDisabled")
	}

	/**
	 * Checks if the picture detection module is considered active, based on the stored detect status.
	 */
	fun isDetectActive(): Boolean {
		// An unset status reads as 0 and counts as active. 0 and 4 are active, 1 is not, and any
		// other value depends on the story status.
		return when (PreferenceStore.get(0, PictureDetectProcessor.KEY_PICTURE_DETECT_STATUS)) {
            0 -> true
            1 -> false
            4 -> true
            else -> {
				val storyProcessStatus = PreferenceStore.get(1, PictureDetectProcessor.KEY_STORY_PROCESS_STATUS)
				// Any other status is active only when the story status is 2 and at least
				// Story_NEED_NEW_DETECT_COUNT pictures are undetected.
				storyProcessStatus == 2 && mediaRepository.getImageDao(context).countUnDetected() >= Story_NEED_NEW_DETECT_COUNT
            }
		}
	}

	companion object {
		// Keys for preferences
		private const val KEY_LABEL_MODULE_DISABLED = "key_label_module_disabled"
		private const val KEY_OBJECT_MODULE_DISABLED = "key_object_module_disabled"
		private const val KEY_PICTURE_DETECT_STATUS = "key_picture_detect_status"
		private const val KEY_STORY_PROCESS_STATUS = "key_story_process_status"
		private const val KEY_PICTURE_DETECT_ROUND_START = "key_picture_detect_round_start"
		private const val KEY_PICTURE_DETECTED_ONE_ROUND_COUNT = "key_picture_detected_one_round_count"
		private const val KEY_PICTURE_INCREMENT_DETECTED_COUNT = "key_picture_increment_detected_count"
		private const val Story_NEED_NEW_DETECT_COUNT = 10
		
		/**
		 * Ensures a number is even.
		 */
		@JvmStatic
		fun roundUpToEven(n: Int): Int {
			// Adds one to odd values, e.g. 1229 becomes 1230, so a side can exceed its target by
			// one pixel. Negative odd values move toward zero, e.g. -3 becomes -2.
			return if (n % 2 != 0) n + 1 else n
		}
	}

	/**
	 * Checks whether detection is active, enough memory is available and the model download has not failed.
	 */
	override fun canHandle(status: Int): Boolean {
		var isHandled = false
		if (isDetectActive()) {
			// Heap headroom is the max heap minus the heap in use. It must cover half of
			// requiredMemory, and device free memory must cover all of it. For example, with 200
			// MB required the heap needs 100 MB.
			val appAvailableMemory = Runtime.getRuntime().maxMemory() -
					(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
			val availMemory = MobileUtils.getAvailMemory(context)
			val isMemoryAvailable = appAvailableMemory >= requiredMemory / 2 && availMemory >= requiredMemory
			val megabyte = 1048576L
			PictureStoryManager.logError("pictureDetect",
				"isMemoryAvailable = $isMemoryAvailable, getAppAvailableMemory = ${appAvailableMemory / megabyte},getAvailMemory = ${availMemory / megabyte}")
			// modelDownloadFailed is set by handle() when no object detector could be made, and is
			// cleared once one is made.
			if (isMemoryAvailable && !PictureStoryManager.modelDownloadFailed) {
				isHandled = true
			}
		}
		if (PictureStoryManager.logEnabled) {
			Log.e("pictureDetect",
				"DetectProcess check handleProcess, isHandled = $isHandled, isDetectActivated = ${isDetectActive()}" +
						",,modelDownloadFailed = ${PictureStoryManager.modelDownloadFailed}")
		}
		return isHandled
	}

	/**
	 * Calculates the target resolution for image analysis based on the device's performance level.
	 *
	 * @return A [Size] representing the target analysis resolution.
	 */
	fun getTargetSize(rotation: Int): Size {

		if (performanceLevel == -1)
			performanceLevel = MobileUtils.getDeviceLevel(context)

		// Level 2 gives 2048×2048, level 1 gives 1740×1740, and any other level gives 1228×1228.
		// The base is square, so the rotation swap below changes nothing while maxDecodeSize stays
		// square.
		val baseSize = when (performanceLevel) {
            2 -> maxDecodeSize // Level 2 uses the full decode size.
            1 -> Size(
                (maxDecodeSize.width * 0.85f).toInt(),
                (maxDecodeSize.height * 0.85f).toInt()
            )
            else -> Size(
                (maxDecodeSize.width * 0.6f).toInt(),
                (maxDecodeSize.height * 0.6f).toInt()
            )
        }

		// If the image is rotated, its dimensions are swapped.
		return if (rotation % 180 != 0) Size(baseSize.height, baseSize.width) else baseSize
	}

	/**
	 * Decodes the picture at [path], sampled and scaled down to fit the target size.
	 * Returns null for unreadable or overly elongated pictures.
	 */
	fun decodeBitmap(rotation: Int, path: String): Bitmap? {
		val options = BitmapFactory.Options()
		// Reads only the header, so no pixel memory is allocated. Unreadable files leave
		// non-positive sizes and are skipped below.
		options.inJustDecodeBounds = true
		BitmapFactory.decodeFile(path, options)
		val outWidth = options.outWidth
		val outHeight = options.outHeight
		// Skips pictures with one side more than five times the other.
		val isSkipped = if (outWidth > 0 && outHeight > 0) {
			val height = outHeight.toFloat()
			val width = outWidth.toFloat()
			// A 1000×6000 picture is skipped, while 1000×5000 is kept.
			height > width * 5.0f || width > height * 5.0f
		} else {
			true
		}
		if (isSkipped) {
			return null
		}
		val targetSize = getTargetSize(rotation)
		// Subsamples while decoding. Any side still above the target is scaled exactly afterwards.
		options.inSampleSize = BaseImageUtils.calculateInSampleSize(options.outWidth, options.outHeight, targetSize)
		// Must be reset before the second decode, or it would again return only bounds.
		options.inJustDecodeBounds = false
		var bitmap = BitmapFactory.decodeFile(path, options) ?: return null
		if (bitmap.width > targetSize.width || bitmap.height > targetSize.height) {
			val scale = minOf(targetSize.width.toFloat() / bitmap.width, targetSize.height.toFloat() / bitmap.height)
			bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
		}
		return bitmap
	}

	/**
	 * This is the main processing loop for the detection task.
	 * It pulls undetected media from the database, processes them in batches,
	 * and saves the results until the worker is stopped, memory runs low or all media is processed.
	 */
	override fun handle(status: Int) {
		// Gets the total count of images that have not been processed yet.
		val toDetectCount = mediaRepository.getImageDao(context).countUnDetected()
		PictureStoryManager.logError("pictureDetect", "executeDetectProcess,status = ${PreferenceStore.get(0, KEY_PICTURE_DETECT_STATUS)}, remainCount = $toDetectCount")
		if (toDetectCount > 0) {
			val roundStart = mediaRepository.getPictureLabelDao(context).queryRoundStart() ?: 0L
			PreferenceStore.put(roundStart, KEY_PICTURE_DETECT_ROUND_START)
			val statusBase = PreferenceStore.get(0, KEY_PICTURE_DETECT_STATUS)
			// Only status 3 is updated up front, using the full undetected count.
			if (statusBase == 3) {
				detectStatus.updateDetectStatus(statusBase, toDetectCount)
			}
		}

		// Detection is available unless both modules are disabled or the device or user is black listed.
		val isAvailable = if (!labelModuleDisabled || !objectModuleDisabled) {
			// Any failure while loading or reading the config counts as not listed.
			val inDeviceBlackList = try {
				RemoteConfig.initialize(context)
				val deviceBlackList = RemoteConfig.getString("v1270_story_device_black_list", "")
				if (deviceBlackList != null) {
					// Entries must equal Build.MODEL exactly. Spaces after commas are kept, so "a,
					// b" does not match "b".
					val models = deviceBlackList.split(",")
					val model = Build.MODEL
					val contains = models.contains(model)
					val message = "device_black_list: {$deviceBlackList}, this model [$model] is " +
							(if (contains) "in list" else "not in list")
					PictureStoryManager.onInfoLog(message)
					if (PictureStoryManager.logEnabled) {
						Log.e("ImageStory", message)
					}
					contains
				} else {
					false
				}
			} catch (e: Exception) {
				false
			}
			// 1 means the device is listed and 2 means the user is listed. The user list is only
			// read when the device is not listed.
			val blackListType = if (inDeviceBlackList) {
				1
			} else {
				val inUserBlackList = try {
					RemoteConfig.initialize(context)
					val userBlackList = RemoteConfig.getString("v1231_story_userId_black_list", "")
					if (userBlackList != null) {
						var ids: List<Any?> = userBlackList.split(",")
						val userId = DeviceIdUtil.getDeviceId(context)
						if (PictureStoryManager.logEnabled) {
							val addToBlackList = PreferenceStore.getBoolean("story_debug_add_to_user_black_list", false)
							// In debug builds this preference puts the current user id into the
							// list, forcing the user black list path.
							ids = (if (addToBlackList) listOf(userId) else emptyList<String>()) + ids
						}
						val contains = ids.contains(userId)
						if (PictureStoryManager.logEnabled) {
							Log.e("ImageStory", "this id = $userId,is in list = $contains,user black list = $ids")
						}
						// The user list is reported through logListener only once, guarded by
						// userBlackListReported.
						if (!PictureStoryManager.userBlackListReported) {
							PictureStoryManager.onInfoLog("this id = $userId,is in list = $contains, user_black_list = $ids")
							PictureStoryManager.userBlackListReported = true
						}
						contains
					} else {
						false
					}
				} catch (e: Exception) {
					false
				}
				if (inUserBlackList) 2 else 0
			}
			if (PictureStoryManager.logEnabled) {
				Log.e("pictureDetect", "check isInBlackList, " + when (blackListType) {
					1 -> "is in DeviceBlackList "
					2 -> "is in UserBlackList"
					else -> "is not in BlackList"
				})
			}
			// Detection is available only when neither list matched and at least one module is
			// enabled.
			blackListType <= 0
		} else {
			false
		}

		val isMt67 = Build.HARDWARE.lowercase(Locale.ROOT).contains("mt67")
		val useLabelModule = isAvailable && !labelModuleDisabled
		// Overrides the 0.5 fallback in createLabelProcessor.
		val options: Map<String, Any> = mapOf("label_confidence_threshold" to 0.75f)
		// The object detector below is built on objectExecutor, the same single thread that later
		// runs it and receives ActionTask.
		val labelDetector = createLabelProcessor(useLabelModule, options, executors.persistExecutor)

		// Creates the object detector.
		val objectDetector = executors.objectExecutor.submit(DetectorCreateTask(this, isAvailable)).get() as ObjectProcessor?

		if (objectDetector != null) {
			PictureStoryManager.logError("pictureDetect", "create object detector is validate : ${objectDetector.isReady()}" +
					", create label detector is validate : ${labelDetector.isReady()}")
			// --- Main Processing Loop ---
			// Gets the number of images that have been processed in the current round.
			val roundDetectCount = PreferenceStore.get(0, KEY_PICTURE_DETECTED_ONE_ROUND_COUNT)
			// Calculates the remaining number of images to process in this round (limit is 2000).
			val roundRemainCount = if (roundDetectCount in 0..2000) 2000 - roundDetectCount else 2000

			// Fetches a batch of images from the database.
			val detectNeedList = mediaRepository.getImageDao(context).queryUnDetected(roundRemainCount)
			// A round covers at most 2000 items. If 1500 are already counted, 500 are fetched. A
			// stored count outside 0..2000 fetches the full 2000.
			val detectNeedListSize = detectNeedList.size
			PictureStoryManager.logError("pictureDetect", "start one round detect,total unDetectCount = $toDetectCount,this round detected count = $roundDetectCount" +
					", remain roundRemainCount = $roundRemainCount, get from media size $detectNeedListSize")

			val allMediaSize = detectNeedList.size
			PictureStoryManager.modelDownloadFailed = false
			PictureStoryManager.logError("pictureDetect", "get detector model source end")

			// Progress is saved after every 20 items, so a stop loses at most the batch in
			// progress.
			val batchSize = 20
			var end = 0

			val activityManager = context.getSystemService(ActivityManager::class.java)

			// Stopping the worker or running low on memory ends the loop early. end then stays
			// below allMediaSize, and the status update below is skipped.
			for (start in 0 until allMediaSize step batchSize) {
				if (worker.isStopped) {
					break
				}
				val manager = activityManager!!

				val appAvailableMemory = Runtime.getRuntime().maxMemory() -
						(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
				PictureStoryManager.logError("pictureDetect", "getAppAvailableMemory = ${appAvailableMemory / 1048576}")
				if (appAvailableMemory < requiredMemory / 2) {
					break
				}

				// Checks for device-wide memory availability before processing each batch.
				val memoryInfo = ActivityManager.MemoryInfo()
				val availableBytes =
					try {
						manager.getMemoryInfo(memoryInfo)
						memoryInfo.availMem
					} catch (error: Throwable) {
						// If memory info cannot be read, 0 bytes are assumed, which ends the loop.
						0L
					}

				if (availableBytes < requiredMemory) {
					break
				}

				// The last batch may be shorter. For example, 45 items give 0–20, 20–40 and 40–45.
				end = minOf(start + batchSize, allMediaSize)
				// Extracts the current sub-list of images to process.
				val batchList = detectNeedList.subList(start, end)

				PictureStoryManager.logError("pictureDetect", ">>>>>>> start once detect action, start = $start, end = $end, total size = $allMediaSize, isAvailable = $isAvailable")
				if (isAvailable) {
					executeDetectLogic(labelDetector, objectDetector, batchList, isMt67)
				} else {
					// Without detectors, stores empty records to mark these items as processed.
					PictureStoryManager.logError("pictureDetect", "executeOnceDetectEmpty, size = ${batchList.size}")
					val processor = SignatureStoreProcessor(batchList.size, context, mediaRepository)
					for (item in batchList) {
						processor.addLabels(item.path, listOf(ObjectCategory.EMPTY))
					}
					processor.pendingQueue.addAll(batchList.map {
                        PictureSignature(-1L, it.mediumId, it.path, it.createTime)
                    })
					if (processor.labels.size >= processor.batchSize) {
						processor.flushPending()
					}
				}

				// Saves progress after each batch.
				PreferenceStore.put(roundDetectCount + end, KEY_PICTURE_DETECTED_ONE_ROUND_COUNT)
				PictureStoryManager.logError("pictureDetect", "<<<<<<<< end once detect action.")
			}
			// objectExecutor has one thread, so ActionTask runs only after every detection already
			// queued there.
			labelDetector.stop()
			executors.objectExecutor.execute { objectDetector.release() }

			// Updates status and counts once all fetched items have been processed.
			if (end == allMediaSize) {
				// The status gets the count left after this round, e.g. 2500 undetected minus 2000
				// fetched leaves 500.
				val res = detectStatus.updateDetectStatus(PreferenceStore.get(0, KEY_PICTURE_DETECT_STATUS), toDetectCount - allMediaSize)
				val oneRoundDetectCount = allMediaSize + roundDetectCount
				// The round's count is added to the running total only when the status update
				// returns 5.
				if (res == 5) {
					// Increments the cumulative count of detected images.
					val totalMediaCount = PreferenceStore.get(0, KEY_PICTURE_INCREMENT_DETECTED_COUNT) + oneRoundDetectCount
					PreferenceStore.put(totalMediaCount, KEY_PICTURE_INCREMENT_DETECTED_COUNT)
					PictureStoryManager.logError("jdoe", "end one round,this one round detect count = $oneRoundDetectCount,total detect count = $totalMediaCount")
				}
			}
		} else {
			PictureStoryManager.logError("pictureDetect", "create object detector failed,finish")
			PictureStoryManager.modelDownloadFailed = true
		}
	}

	/**
	 * Creates the label processor, or an empty one when the label module is not used or cannot be created.
	 *
	 * @param isModuleLoad Whether the label module is used.
	 */
	private fun createLabelProcessor(
		isModuleLoad: Boolean,
		options: Map<String, Any>,
		executor: ExecutorService,
	): ImageProcessor {
		// Falls back to 0.5 when the option is missing or not a Float.
		val confidenceThreshold = options["label_confidence_threshold"] as? Float ?: 0.5f
		val processor = if (isModuleLoad) {
			try {
				val builder = LabelOptions.Builder()
				// Float.compare orders NaN above 1.0, so NaN is rejected too. The thrown exception
				// is caught below and yields NoOpProcessor.
				Preconditions.checkArgument(
					java.lang.Float.compare(confidenceThreshold, 0.0f) >= 0 && java.lang.Float.compare(confidenceThreshold, 1.0f) <= 0,
					"Confidence Threshold should be in range [0.0f, 1.0f].")
				builder.setConfidenceThreshold(confidenceThreshold)
				ImageLabelerProcessor(context, builder.build(), executor, labelSize.width, labelSize.height)
			} catch (error: Throwable) {
				NoOpProcessor(executor)
			}
		} else {
			NoOpProcessor(executor)
		}
		if (!isModuleLoad) {
			PictureStoryManager.logError("pictureDetect", "create empty label processor")
		}
		return processor
	}

	/**
	 * Detects objects and labels in a batch of images:
	 * decoding runs in parallel, each decoded image is handed to both detectors,
	 * and the collected results are persisted before the batch finishes.
	 *
	 * @param imageLabeler The label processor for this session.
	 * @param objectDetector The object processor for this session.
	 * @param itemsToDetect The list of media items to process in this batch.
	 */
	private fun executeDetectLogic(imageLabeler: ImageProcessor, objectDetector: ObjectProcessor,
								   itemsToDetect: List<MediaItem>, isMt67: Boolean) {
		val service = executors
		// A shared processor to batch and persist detection results to the database.
		val dataProcessor = SignatureStoreProcessor(itemsToDetect.size, context, mediaRepository)

		// A bounded queue that pipes decoded bitmaps from the decoders to the detectors.
		val outputList = LinkedBlockingQueue<DecodedItem>(2)
		// The queue holds at most two decoded items, which limits how many bitmaps wait at once.
		// One decode task is queued per item.
		for (item in itemsToDetect) {
			service.decodeExecutor.execute(PictureDecodeRunnable(this, item, outputList, isMt67))
		}

		val futures = ArrayList<Future<*>>(itemsToDetect.size)
		for (i in itemsToDetect.indices) {
			// Expects exactly one DecodedItem per item. If fewer arrive, take() blocks forever.
			val result = outputList.take()
			val path = result.item.path

			val detectionTask = DetectCallback(result, dataProcessor, this)
			val taskLabel = ImageProcessingTask(imageLabeler, result.rotation, result.bitmap, path, detectionTask)
			service.labelExecutor.execute(taskLabel)
			val future = service.objectExecutor.submit(DetectTask(objectDetector, result.item, result.rotation, result.bitmap))

			// The next item is taken only after this item's latch is released.
			result.decodedLatch.await()
			futures.add(future)
		}

		val detectionResults = futures.map { future ->
			try {
				// Null results and failed futures become a placeholder signature with -3 ids and
				// an empty path, so the list stays aligned with the items.
				future.get() as PictureSignature? ?: PictureSignature(-3L, -3L, "", 0L)
			} catch (e: Exception) {
				PictureSignature(-3L, -3L, "", 0L)
			}
		}

		// Offloads the database write operation to the dedicated persist executor.
		service.persistExecutor.execute {
			dataProcessor.pendingQueue.addAll(detectionResults)
			// The labels may all be in already; otherwise the last addLabels flushes.
			if (dataProcessor.labels.size >= dataProcessor.batchSize) dataProcessor.flushPending()
		}
		// Blocks until the store processor releases doneLatch, so the batch ends only after its
		// results are handed over.
		dataProcessor.doneLatch.await()
	}

	/**
	 * Creates the object processor from the object model file, or an empty one when the module is not used
	 * or the processor cannot be created.
	 *
	 * @param isModuleLoad Whether the object module is used.
	 */
	@Throws(IllegalStateException::class, InterruptedException::class)
	fun createObjectProcessor(isModuleLoad: Boolean): ObjectProcessor {
		val width = maxDecodeSize.width
		val processor: ObjectProcessor = if (isModuleLoad) {
			// A missing model file throws to the caller instead of falling back to NoOpDetector.
			val modelFile: File = modelProvider.waitForReady()
				?: throw IllegalStateException("Object model file is null")
			val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
			// reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the
			// lower 16 bits, e.g. 196610 = 3 << 16 | 2 gives 3.2. The result is only logged.
			val version = activityManager.deviceConfigurationInfo.reqGlEsVersion
			val glesVersion = when {
				version >= 196610 -> 3.2f
				version >= 196609 -> 3.1f
				version >= 196608 -> 3.0f
				version >= 131072 -> 2.0f
				else -> 1.0f
			}
			PictureStoryManager.logError("jdoe", "GLES version: $glesVersion")
			try {
				// Any failure while building the detector falls back to NoOpDetector.
				MediaPipeDetector(0, width, context, modelFile.absolutePath)
			} catch (error: Throwable) {
				NoOpDetector()
			}
		} else {
			var created: ObjectProcessor? = null
			if (isModuleLoad) {
				try {
					created = MediaPipeDetector(0, width, context, "")
				} catch (error: Throwable) {
				}
			}
			created ?: NoOpDetector()
		}
		if (!isModuleLoad) {
			PictureStoryManager.logError("pictureDetect", "create empty object processor")
		}
		return processor
	}

	override fun close() {
		PictureStoryManager.logError("pictureDetect", "close " + PictureDetectProcessor::class.java.simpleName)
		// shutdown() refuses new tasks but lets queued ones finish.
		executors.decodeExecutor.shutdown()
		executors.objectExecutor.shutdown()
		executors.labelExecutor.shutdown()
		executors.persistExecutor.shutdown()
		if (waitingForLabelModule) {
			PictureStoryManager.logError("jdoe", "recordException: exceptionType = 1")
			PictureStoryManager.onErrorLog(
				PictureStoryManager.LabelDownloadException("Waiting for the label optional module to be downloaded")
			)
		}
	}

	/**
	 * decodedLatch gates executeDetectLogic, which takes the next decoded item only after this
	 * latch is released.
	 */
	class DecodedItem(
		val item: MediaItem,
		val bitmap: Bitmap?,
		val rotation: Int,
		val decodedLatch: CountDownLatch,
	)

	/**
	 * Holds all the executors used by the processor.
	 *
	 * @param decodeExecutor Decodes images into Bitmaps.
	 * @param objectExecutor Runs object detection.
	 * @param labelExecutor Runs label detection.
	 * @param persistExecutor Runs database write operations.
	 */
	class DetectExecutors(
		val decodeExecutor: ExecutorService,
		val objectExecutor: ExecutorService,
		val labelExecutor: ExecutorService,
		val persistExecutor: ExecutorService,
	)
}
