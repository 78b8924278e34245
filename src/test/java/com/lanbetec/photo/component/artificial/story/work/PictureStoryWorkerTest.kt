package com.lanbetec.photo.component.artificial.story.work

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.detect.ObjectCategory
import app.detect.PictureSignature
import app.dispatch.ShowListenerAdapter
import app.signature.SignatureStoreProcessor
import com.lanbetec.photo.component.artificial.story.process.processor.ParallelStoryProcessor
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureStoryWorkerTest {

    @Before
    fun setUp() {
        AppDatabase.getInstance().clearAllTables()
        runCatching { com.tencent.mmkv.MMKV.defaultMMKV().clearAll() }
    }

    /**
     * Photos taken on this day last year are detected and become the "same day last year" story
     * (111), which the daily recommendation then picks.
     */
    @Test
    fun photosOfThisDayLastYearBecomeItsStory() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photos = storiesOfPhotosTakenThisDayLastYear(app)

        val stories = AppDatabase.getInstance().mediaDao().getAll()
        val sameDay = stories.single { it.storyId == 111 }
        assertEquals(photos.map { it.absolutePath }.toSet(), sameDay.materialList.toSet())
        assertTrue("recommended: $sameDay", sameDay.recommendStatus > 0)
    }

    /**
     * Green photos are labelled "Forest" by the image labeller; the nature scene story (449, the
     * worker's PlaceSceneStory of variant 1) gathers them. The labeller skips pictures under 32 px
     * a side, so these are 64x64.
     */
    @Test
    fun photosLabelledForestBecomeTheNatureSceneStory() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photos = storiesOfPhotosTakenThisDayLastYear(app) { i -> jpeg(0xFF33AA33.toInt() + i * 0x10, 64) }

        val stories = AppDatabase.getInstance().mediaDao().getAll()
        val nature = stories.singleOrNull { it.storyId == 449 }
            ?: error("stories ${stories.map { it.storyId }}, signatures " +
                android.database.DatabaseUtils.dumpCursorToString(AppDatabase.getInstance().query("SELECT * FROM picture_signature", null)))
        assertEquals(photos.map { it.absolutePath }.toSet(), nature.materialList.toSet())
    }

    /**
     * Photos taken last week, one a day from Monday to Sunday, become the last-week story (124).
     * In the default en_US locale weeks start on Sunday: the story's week must still run Monday to Sunday.
     */
    @Test
    fun photosOfLastWeekBecomeItsStory() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1)
        val taken = (0L until 7L).map { monday.plusDays(it).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        val photos = storiesOfPhotosTaken(app, taken)

        val stories = AppDatabase.getInstance().mediaDao().getAll()
        val lastWeek = stories.singleOrNull { it.storyId == 124 } ?: error("stories ${stories.map { it.storyId }}")
        assertEquals(photos.map { it.absolutePath }.toSet(), lastWeek.materialList.toSet())
    }

    /** A label that comes again for a photo after its batch was stored stores no second signature. */
    @Test
    fun aLabelArrivingAfterItsBatchWasStoredStoresNoSecondSignature() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        storiesOfPhotosTakenThisDayLastYear(app)
        val db = AppDatabase.getInstance()
        fun count() = db.query("SELECT COUNT(*) FROM picture_signature", null).use { it.moveToFirst(); it.getInt(0) }
        val stored = db.query("SELECT mediumId, mediumPath, createTime FROM picture_signature", null).use {
            it.moveToFirst(); PictureSignature(0L, it.getLong(0), it.getString(1), it.getLong(2))
        }
        val before = count()
        val processor = SignatureStoreProcessor(1, app, ShowListenerAdapter())
        processor.pendingQueue.add(stored)
        repeat(2) { processor.addLabels(stored.mediumPath, listOf(ObjectCategory("Forest", 0.9f))) }
        assertEquals(before + 1, count())
    }

    /** With a parallelism of 1 the processor's children take their turns, one at a time. */
    @Test
    fun aParallelismOfOneRunsTheChildrenOneAtATime() {
        val running = java.util.concurrent.atomic.AtomicInteger()
        val most = java.util.concurrent.atomic.AtomicInteger()
        val child = object : app.channel.Channel {
            override fun canHandle(type: Int) = true
            override fun handle(mode: Int) { most.accumulateAndGet(running.incrementAndGet(), ::maxOf); Thread.sleep(100); running.decrementAndGet() }
            override fun close() {}
        }
        val processor = ParallelStoryProcessor(10, 1, listOf(child, child, child))
        assertTrue(processor.canHandle(0))
        processor.handle(0)
        assertEquals(1, most.get())
    }

    /** A valid JPEG of one colour, [side] px square (as TestMediaStore.jpeg, which makes 8 px ones). */
    private fun jpeg(color: Int, side: Int): ByteArray {
        val bitmap = android.graphics.Bitmap.createBitmap(side, side, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        val out = java.io.ByteArrayOutputStream()
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }
}

/**
 * Puts five photos taken on this day last year in the media store and runs the story worker the
 * way the scheduler does; returns the photos. [photo] gives the i-th photo's JPEG bytes.
 */
fun storiesOfPhotosTakenThisDayLastYear(
    app: Application,
    photo: (Int) -> ByteArray = { i -> TestMediaStore.jpeg(0xFF3366CC.toInt() + i * 0x10) }
): List<java.io.File> {
    val lastYear = Calendar.getInstance().apply {
        add(Calendar.YEAR, -1)
        set(Calendar.HOUR_OF_DAY, 10)
    }.timeInMillis
    return storiesOfPhotosTaken(app, (0 until 5).map { i -> lastYear + i * 60_000L }, photo)
}

/** Puts photos taken at [taken] in the media store and runs the story worker the way the scheduler does. */
fun storiesOfPhotosTaken(
    app: Application,
    taken: List<Long>,
    photo: (Int) -> ByteArray = { i -> TestMediaStore.jpeg(0xFF3366CC.toInt() + i * 0x10) }
): List<java.io.File> {
    // The native graphics runtime looks up its NIO buffer classes on first use; done from a worker
    // thread that lookup can abort the JVM ("Class not found: java/nio/FloatBuffer"), so do it here.
    android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
        .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
    TestMediaStore.install()
    val photos = taken.mapIndexed { i, time ->
        TestMediaStore.put(app, "DCIM/Camera", "IMG_$i.jpg", "image/jpeg", photo(i))
            .also { it.setLastModified(time) }
    }
    MediumDataProcessor.processAllData(app)
    val memory = ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 }
    shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)

    // The input the scheduler gives it when remote config turns the object module off.
    val input = Data.Builder()
        .putInt("key_picture_story_iterator_threshold", 0)
        .putString("key_picture_story_country_code", "US")
        .putBoolean("key_object_module_disabled", true)
        .build()
    val direct = Executor { it.run() }
    val worker = PictureStoryWorker(
        app,
        WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
            ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() }
        )
    )
    worker.doWork()

    return photos
}
