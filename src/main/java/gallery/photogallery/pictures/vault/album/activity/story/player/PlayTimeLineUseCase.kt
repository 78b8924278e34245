/*
 * Builds a slideshow timeline from a story's image paths and decodes the images for it with Glide
 * on the IO dispatcher. buildTimeline turns the path list into MediaClips and a PlayTimeline of
 * back-to-back periods, each with an optional fade or slide transition and a zoom or pan
 * animation. setupVideoAndCreateTimeLine is the entry point: it builds the timeline, decodes
 * images until one succeeds so the player can be prepared and onReady fired early, then decodes
 * the rest in batches. If some images cannot be decoded, it rebuilds the timeline from the ones
 * that worked, prepares the player again and removes the failed paths from the story.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import jp.wasabeef.glide.transformations.BlurTransformation
import com.selvovan.room.bean.story.ImageStory
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object PlayTimeLineUseCase {

    /**
     * Runs in two passes: the first makes one MediaClip per path with its length, animation and
     * transition, and the second lays the clips end to end as PlayPeriods. Returns the timeline
     * together with the clips in input order, both of which StoryPlayer.setPlaylist takes.
     */
    fun buildTimeline(imageUris: List<String>): Pair<PlayTimeline, List<MediaClip>> {
        val playTimeline = PlayTimeline()
        val size = imageUris.size

        val mediaClipsList = mutableListOf<MediaClip>()
        imageUris.forEachIndexed { index, imageUri ->
            val mediaClip = MediaClip()
            mediaClip.uri = imageUri

            // Lists shorter than four give every clip 5400 ms. Otherwise the first clip and every
            // second clip (index 1, 3, ...) get 3400 ms and the rest get 2400 ms, so five paths
            // give 3400, 3400, 2400, 3400, 2400.
            mediaClip.endPositionMs = when {
                size < 4 -> 5000L
                index == 0 -> 3000L
                (index + 1) % 2 == 0 -> 3000L
                else -> 2000L
            } + 400L

            // Clips alternate: those at odd indices zoom from 1.1 to 1.0 through durationMs, and
            // those at even indices get a pan through displayDurationMs, each over the whole clip
            // length.
            when {
                (index + 1) % 2 == 0 -> {
                    mediaClip.durationMs = mediaClip.endPositionMs
                    mediaClip.zoomStart = 1.1f
                    mediaClip.zoomEnd = 1.0f
                }

                else -> {
                    mediaClip.displayDurationMs = mediaClip.endPositionMs
                }
            }
            when {
                // The first clip is given no transition here, since there is no earlier period to
                // blend from.
                index <= 0 -> {

                }

                // Only the clip at index 4 slides in from the left over 300 ms; every other clip
                // after the first fades in over 500 ms.
                index == 4 -> {// 花样2滑动转场,仅出现一次
                    mediaClip.orientation = Orientation.LEFT;
                    mediaClip.transitionType = TransitionType.TRANSLATE;
                    mediaClip.transitionDurationMs = 300L
                }

                else -> {// 花样一 淡出转场
                    mediaClip.transitionType = TransitionType.ALPHA;
                    mediaClip.transitionDurationMs = 500L
                }
            }

            playTimeline.pendingAnimations.add(mediaClip)
            mediaClipsList.add(mediaClip)
        }

        val animations = playTimeline.pendingAnimations;
        val animationCount = animations.size
        if (animationCount > 0) {
            // 调整每个动画特效开始时机，前一个片段的结束时间，也是下一个片段的开始时间。
            if (animationCount > 1) {
                // Each clip's startPositionMs becomes the next clip's transition length,
                // shortening its own period by that amount. With five paths, clip 0 (3400 ms) is
                // followed by a 500 ms fade, so its period runs from 0 to 2900.
                for (index in animations.indices) {
                    if ((index + 1) < animationCount) {
                        animations[index].startPositionMs = animations[index + 1].transitionDurationMs
                    }
                }
            }
            for (index in animations.indices) {
                val mediaClip = animations[index]
                val lastPeriod = playTimeline.periods.lastOrNull()

                // Each period starts where the previous one ended. In the five-path case, clip 1
                // runs from 2900 to 2900 + 3400 − 500 = 5800, and clip 3 ends 300 ms early because
                // clip 4 slides in.
                val startTimeMs = lastPeriod?.endTimeMs ?: 0L
                val playDurationMs = mediaClip.endPositionMs - mediaClip.startPositionMs + startTimeMs
                // The last period never ends (Long.MAX_VALUE), so its image stays up after
                // playback finishes, while durationMs still records where it would have ended.
                val endTimeMs = if (index == animations.size - 1) Long.MAX_VALUE else playDurationMs
                if (index == animations.size - 1) {
                    playTimeline.durationMs = playDurationMs
                }
                val timelinePeriod = PlayPeriod(index, mediaClip.uri, startTimeMs, endTimeMs)
                playTimeline.periods.add(timelinePeriod)
                // A transition starts together with the new period and runs for
                // transitionDurationMs, blending from the previous period (null for the first)
                // into the new one.
                if (mediaClip.transitionDurationMs > 0) {
                    val transitionEndTimeMs = startTimeMs + mediaClip.transitionDurationMs
                    if (mediaClip.transitionType == TransitionType.ALPHA) {
                        playTimeline.transitions.add(
                            FadeTransitionAnimation(
                                startTimeMs,
                                transitionEndTimeMs,
                                lastPeriod,
                                timelinePeriod
                            )
                        )
                    } else if (mediaClip.transitionType == TransitionType.TRANSLATE) {
                        playTimeline.transitions.add(
                            SlideTransitionAnimation(
                                mediaClip.orientation,
                                startTimeMs,
                                transitionEndTimeMs,
                                lastPeriod,
                                timelinePeriod
                            )
                        )
                    }
                }

                // The zoom and pan animations are timed in absolute timeline milliseconds from the
                // period's start, not relative to the period.
                if (mediaClip.durationMs > 0) {
                    timelinePeriod.animations.add(
                        ScaleAnimation(
                            mediaClip.zoomStart,
                            mediaClip.zoomEnd,
                            startTimeMs,
                            startTimeMs + mediaClip.durationMs
                        )
                    )
                }

                if (mediaClip.displayDurationMs > 0) {
                    timelinePeriod.animations.add(
                        TranslateAnimationSpec(
                            startTimeMs,
                            startTimeMs + mediaClip.displayDurationMs
                        )
                    )
                }
            }
        }
        return Pair(playTimeline, mediaClipsList)

    }

    /**
     * Returns the path when Glide can decode a small RGB_565 bitmap from it, and an empty string
     * when the file is missing, empty or fails to decode. Blocks an IO thread on the Glide future.
     */
    suspend fun onlyPreloadBitmap(context: Context, path: String): String {
        return withContext(Dispatchers.IO) {
            try {
                val file = File(path)
                // If the File check itself throws, the code falls through and lets the decode
                // attempt decide.
                if (!file.exists() || file.length() <= 0L) {
                    return@withContext ""
                }
            } catch (ignored: Exception) {

            }
            var bitmap: Bitmap? = null
            try {
                bitmap = Glide.with(context)
                    .asBitmap()
                    .override(50, 50)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .load(path)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (ignored: Exception) {

            }
            if (bitmap != null) {
                CommonHelper.decodeString("", "")
                bitmap.width
                return@withContext path
            }
            return@withContext ""
        }
    }

    /**
     * Decodes the image at screen size and picks how it will be shown. A missing or undecodable
     * file yields a null bitmap with CENTER_CROP and throws nothing.
     */
    private suspend fun preloadBitmap(context: Context, path: String): StoryItemBitmap {
        return withContext(Dispatchers.IO) {
            try {
                val file = File(path)
                if (!file.exists() || file.length() <= 0L) {
                    return@withContext StoryItemBitmap(path, null, null, ImageView.ScaleType.CENTER_CROP)
                }
            } catch (ignored: Exception) {

            }
            val screenWidth = context.resources.displayMetrics.widthPixels
            val screenHeight = context.resources.displayMetrics.heightPixels

            var bitmap: Bitmap? = null
            try {
                bitmap = Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .override(screenWidth, screenHeight)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (ignored: Exception) {

            }
            var backgroundBitmap: Bitmap? = null

            var scaleType = ImageView.ScaleType.CENTER_CROP
            bitmap?.let {
                val width = it.width
                val height = it.height

                val ratio = width.toFloat() / height.toFloat()

                CommonHelper.decodeString("", "")
                // A 1600x1200 image (ratio 1.33) is cropped to fill the screen. A 1920x1080 image
                // (ratio about 1.778) exceeds 1.77, so it is fitted whole and also gets a blurred
                // copy to fill the space around it.
                if (ratio <= 1.77f) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    // 宽图居中显示，背景用模糊图填充
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    val transformation = BlurTransformation(100, 4)
                    backgroundBitmap = try {
                        Glide.with(context).
                            asBitmap()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .load(path)
                            .signature(ObjectKey(System.currentTimeMillis()))
                            .apply(RequestOptions().transform(transformation))
                            .submit(screenWidth, screenHeight).get();

                    } catch (ignored: Exception) {
                        null
                    }
                }
            }
            StoryItemBitmap(path, bitmap, backgroundBitmap, scaleType)
        }
    }

    /**
     * Decodes paths one at a time, in order, and stops at the first that yields a bitmap,
     * returning its index and result. Returns null for an empty list or when nothing decodes.
     */
    private suspend fun preloadFistValidateBitmap (
        context: Context,
        imageUris: List<String>
    ): Pair<Int, StoryItemBitmap>? {
        return withContext(Dispatchers.IO) {
            if(imageUris.isEmpty()) return@withContext null;
            imageUris.forEachIndexed { index, imageUri ->
                val result = preloadBitmap(context, imageUri);
                if(result.bitmap != null) return@withContext Pair(index, result);
            }
            null
        }
    }

    /**
     * Decodes paths from firstValidateIndex onward and writes the frames into the matching periods
     * of timeLine. Returns only the successful decodes, keyed by path in list order; the
     * LinkedHashMap keeps that order, which attachBitmaps relies on.
     */
    private suspend fun preloadBitmapForTimeLine(
        context: Context,
        timeLine: PlayTimeline,
        imageUris: List<String>,
        firstValidateIndex: Int,
    ): Map<String, StoryItemBitmap> = withContext(Dispatchers.IO) {
        if (imageUris.isEmpty()) {
            return@withContext emptyMap()
        }
        val map = LinkedHashMap<String, StoryItemBitmap>()
        val allSize = imageUris.size
        // Starts at the first valid index, so that image is decoded again and paths before it
        // never reach the map. firstValidateIndex must not exceed the list size.
        val temUris = imageUris.subList(firstValidateIndex, allSize).toMutableList();
        val concurrentLimit = 3;
        val chunkSize = concurrentLimit;
        val chunks = temUris.chunked(chunkSize)
        for (chunk in chunks) {
            CommonHelper.decodeString("", "")
            // Each chunk of up to three paths decodes in parallel, and every result is awaited
            // before the next chunk starts, so no more than three decodes run at once.
            val deferredList = chunk.map { imageUri ->
                async(Dispatchers.IO) {
                    CommonHelper.decodeString("", "")
                    preloadBitmap(context, imageUri)
                }
            }
            val resultList = deferredList.map { it.await() }
            for(result in resultList) {
                // Only the first period with a matching uri is updated. A frame already set, such
                // as the opening one, is kept, while the background and scale type are always
                // overwritten.
                timeLine.periods.filter { it.uri == result.path }.firstOrNull()?.let { period ->
                    if(period.currentFrame == null) {
                        period.currentFrame = result.bitmap;
                    }
                    period.fallbackFrame = result.backgroundBitmap;
                    period.setScaleType(result.scaleType);
                    result.bitmap?.let {
                        map[result.path] = result;
                    }

                }

            }
            CommonHelper.decodeString("", "")
        }
        return@withContext map
    }

    /**
     * Builds a fresh timeline from the map's keys in iteration order, then gives each period the
     * frames of the entry at the same position. Maps from preloadBitmapForTimeLine hold no null
     * values, so positions line up.
     */
    fun attachBitmaps (foundMap: Map<String, PlayTimeLineUseCase.StoryItemBitmap?>): Pair<PlayTimeline, List<MediaClip>> {
        val paths = foundMap.keys.toList();
        val pair = buildTimeline(paths);
        val timeLine = pair.first;

        paths.mapNotNull { foundMap[it] }.forEachIndexed { index, itemBitmap ->
            val period = timeLine.periods[index];
            if(period.currentFrame == null) {
                period.currentFrame = itemBitmap.bitmap;
            }
            period.fallbackFrame = itemBitmap.backgroundBitmap;
            period.setScaleType(itemBitmap.scaleType);
        }
        return pair;
    }

    /**
     * The player is prepared twice when some images fail: once right after the first image
     * decodes, and again with a timeline rebuilt from the surviving paths. onReady is called after
     * each preparation.
     */
    suspend fun setupVideoAndCreateTimeLine (
        story: ImageStory,
        outFile: String,
        context: Context,
        storyPlayer: StoryPlayer,
        onReady: (playTimeline: PlayTimeline) -> Any?
    ) {

        // At most 30 images are used, so paths beyond the first 30 are neither played nor checked
        // for removal.
        val mediaList = story.playList.take(30)
        if (mediaList.isEmpty()) return
        // 第一步：生成时间轴
        val pair = buildTimeline(mediaList);
        val playTimeline = pair.first;
        val clips = pair.second;

        val fistPair = preloadFistValidateBitmap(context, mediaList);
        // When none of the paths decodes, every one of them is removed from the story and no
        // playback is set up.
        if(fistPair == null) {
            val removePaths = mediaList.toSet();
            StoryUtil.removeImagesFromStory(story, removePaths, true)
            return;
        }else {
            val index = fistPair.first;
            val firstBitmap = fistPair.second;

            // The first decodable image is attached to the opening period even if an earlier path
            // failed, so playback can begin before the rest are loaded.
            val period = playTimeline.periods.first();
            if (period.currentFrame == null) {
                period.currentFrame = firstBitmap.bitmap;
            }
            period.fallbackFrame = firstBitmap.backgroundBitmap;
            period.setScaleType(firstBitmap.scaleType);
            storyPlayer.setPlaylist(clips, outFile, playTimeline);
            // The video player is muted, and neither player starts on its own once prepared.
            storyPlayer.videoPlayer.volume = 0f;
            storyPlayer.audioPlayer.playWhenReady = false;
            storyPlayer.videoPlayer.playWhenReady = false;
            storyPlayer.prepareAll();
            onReady(playTimeline);

            // 预加载其余图片，未加载成功的图片从故事中移除
            val foundMap = preloadBitmapForTimeLine(context, playTimeline, mediaList, index);
            // Some path failed to decode (or occurred twice, which collapses in the map), so the
            // playlist is replaced with one built from the decoded paths only.
            if (foundMap.size != mediaList.size) {
                val attachBitmapsPair = attachBitmaps(foundMap);
                storyPlayer.setPlaylist(attachBitmapsPair.second, outFile, attachBitmapsPair.first);
                storyPlayer.prepareAll();
                onReady(attachBitmapsPair.first);
            }
            // Paths that did not decode, including any before the first valid index, are removed
            // from the story.
            val removeImages = mediaList.filter { !foundMap.keys.contains(it) };
            if (removeImages.isNotEmpty()) {
                val removePaths = removeImages.toSet();
                StoryUtil.removeImagesFromStory(story, removePaths, true)
            }
        }

    }

    /**
     * Carries one decode result: the source path, the decoded frame or null, the blurred
     * background (set only for images wider than the 1.77 ratio) and the scale type to show it
     * with.
     */
    data class StoryItemBitmap(val path: String, val bitmap: Bitmap?, val backgroundBitmap: Bitmap?, val scaleType: ImageView.ScaleType)
}
