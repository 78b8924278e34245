/*
 * Runs object detection on one bitmap as a Callable and condenses the labels into a
 * PictureSignature. The bitmap is prepared once by the detector when the task is built, and call()
 * then walks results, detections and categories, sorts them by score and filters them by
 * confidence rules that depend on how many "person" labels appear. The top two survivors become
 * the primary and secondary objects.
 */
package app.detect2

import android.graphics.Bitmap
import app.detect.DetectMetadata
import app.detect.ObjectCategory
import app.detect.PictureSignature
import com.google.mediapipe.tasks.components.containers.Category
import com.google.mediapipe.tasks.components.containers.Detection
import java.util.concurrent.Callable

class DetectTask(
    private val detector: ObjectDetector2,
    private val request: DetectMetadata,
    private val maxResults: Int,
    original: Bitmap?
) : Callable<PictureSignature> {

    /**
     * Prepared at construction, so the detector's preparation runs on the thread that creates the
     * task, not the one that calls it.
     */
    private val bitmap = detector.prepareBitmap(original)

    override fun call(): PictureSignature {
        // A null bitmap gives a signature with uid -1 and no objects.
        if (bitmap == null) {
            try {
                return PictureSignature(
                    uid = -1L,
                    mediumId = request.mediumId,
                    mediumPath = request.path,
                    createTime = request.createTime
                )
            } catch (t: Throwable) {
            }
        }

        // The -3 signature is reached only when the bitmap is null and building the -1 signature
        // threw. A null detect result becomes an empty bundle, so the image gets EMPTY primary and
        // secondary objects.
        val resultBundle = detector.detect(maxResults, bitmap ?: return run {
            PictureSignature(
                uid = -3L,
                mediumId = -3L,
                mediumPath = "",
                createTime = 0L
            )
        }) ?: ResultBundle(emptyList(), 0L, 0, 0)

        val detections = ArrayList<Detection>()
        resultBundle.results.forEach { detections.addAll(it.detections()) }
        val categories = ArrayList<Category>()
        detections.forEach { categories.addAll(it.categories()) }
        val objectCategories = ArrayList<ObjectCategory>()
        categories.forEach { category ->
            objectCategories.add(ObjectCategory(category.categoryName() ?: "", category.score()))
        }
        val sortedCategories = objectCategories.sortedByDescending { it.score }
        // Sorting comes first, so the filtered list stays in descending score order. Example:
        // person 0.72, person 0.9 and dog 0.76 give a threshold of 0.7 and all three stay. A
        // single person at 0.78 meets the 0.8 threshold and is dropped.
        val filteredCategories = when (sortedCategories.count { item -> item.name == "person" }) {
            0 -> sortedCategories.filter { item -> item.score >= 0.75f }
            else -> {
                val personMinScore = if (sortedCategories.count { item ->
                        item.name == "person"
                    } > 1
                ) 0.7f else 0.8f
                // Other labels keep the 0.75 cut-off; any label passes at the person threshold
                sortedCategories.filter { item ->
                    val isConfidentObject = item.name != "person" && item.score >= 0.75f
                    val isPersonByThreshold = item.score >= personMinScore
                    isConfidentObject || isPersonByThreshold
                }
            }
        }
        val primary = filteredCategories.firstOrNull() ?: ObjectCategory.EMPTY
        val secondary = if (filteredCategories.size > 1) filteredCategories[1] else ObjectCategory.EMPTY
        // A mediumId of zero or less marks the signature with uid -1, otherwise 0.
        return PictureSignature(
            uid = if (request.mediumId <= 0) -1L else 0L,
            mediumId = request.mediumId,
            mediumPath = request.path,
            createTime = request.createTime,
            primaryObject = primary.name,
            primaryObjectConfidence = primary.score,
            secondaryObject = secondary.name,
            secondaryObjectConfidence = secondary.score,
            allObjects = filteredCategories
        )
    }
}
